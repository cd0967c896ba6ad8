#!/usr/bin/python3
# Stand-in for the protoc IDL plugin (--idl4_out) that ProtoBufPreProcessor runs and that cannot be
# had. It speaks protoc's plugin protocol (CodeGeneratorRequest on stdin, CodeGeneratorResponse on
# stdout) and writes, for each .proto to generate, a .idl of the same name that the generator's IDL
# grammar reads:
#   package a.b               -> module a { module b { ... }; };
#   message M                 -> @mutable struct M, each field with @id(<field number>)
#   nested type N of M        -> M_N at package scope with @containing_type("::a::b::M")
#   enum E                    -> enum E with the proto values
#   repeated T / bytes        -> sequence<T> / sequence<octet> (repeated bytes through a typedef)
#   map<K, V>                 -> @map sequence<M_XEntry>, the entry struct marked @map_pair
#   oneof o / explicit presence -> @oneof("o") / @field_presence(explicit)
# Imported files become #include "<name>.idl"; a name that is an IDL keyword is escaped with "_".
import sys

from google.protobuf import descriptor_pb2
from google.protobuf.compiler import plugin_pb2

FDP = descriptor_pb2.FieldDescriptorProto

SCALARS = {
    FDP.TYPE_DOUBLE: "double", FDP.TYPE_FLOAT: "float",
    FDP.TYPE_INT64: "int64", FDP.TYPE_SINT64: "int64", FDP.TYPE_SFIXED64: "int64",
    FDP.TYPE_UINT64: "uint64", FDP.TYPE_FIXED64: "uint64",
    FDP.TYPE_INT32: "int32", FDP.TYPE_SINT32: "int32", FDP.TYPE_SFIXED32: "int32",
    FDP.TYPE_UINT32: "uint32", FDP.TYPE_FIXED32: "uint32",
    FDP.TYPE_BOOL: "boolean", FDP.TYPE_STRING: "string", FDP.TYPE_BYTES: "sequence<octet>",
}


def flatten(prefix, container, messages, enums, out_messages, out_enums):
    """Lists every message and enum of a file as (full name, descriptor, full name of its container)."""
    for enum in enums:
        out_enums.append((prefix + enum.name, enum, container))
    for message in messages:
        out_messages.append((prefix + message.name, message, container))
        flatten(prefix + message.name + ".", prefix + message.name, message.nested_type, message.enum_type,
                out_messages, out_enums)


def idl_names(proto_files):
    """Maps each full proto type name (".a.b.M.N") to its IDL scoped name ("::a::b::M_N")."""
    names = {}
    for f in proto_files:
        prefix = "." + f.package + "." if f.package else "."
        messages, enums = [], []
        flatten(prefix, None, f.message_type, f.enum_type, messages, enums)
        for full, _, _ in messages + enums:
            modules = f.package.split(".") if f.package else []
            names[full] = "::" + "::".join(modules + [full[len(prefix):].replace(".", "_")])
    return names


# IDL keywords (they clash with identifiers in any case): such a proto name is written escaped,
# with a leading underscore.
IDL_KEYWORDS = set("""abstract any alias attribute bitfield bitmask bitset boolean case char component
connector const consumes context custom default double exception emits enum eventtype factory false
finder fixed float getraises getter home import in inout interface local long manages map mirrorport
module multiple native object octet oneway out primarykey private port porttype provides public
publishes raises readonly setraises setter sequence short string struct supports switch true
truncatable typedef typeid typename typeprefix unsigned union uses valuebase valuetype void wchar
wstring int8 uint8 int16 int32 int64 uint16 uint32 uint64""".split())


def ident(name):
    return "_" + name if name.lower() in IDL_KEYWORDS else name


def scoped(name):
    return "::".join(ident(part) if part else part for part in name.split("::"))


def field_type(field, names):
    if field.type in (FDP.TYPE_MESSAGE, FDP.TYPE_GROUP, FDP.TYPE_ENUM):
        return scoped(names[field.type_name])
    return SCALARS[field.type]


def translate(proto, names):
    lines = ["// Translated from " + proto.name + " by the IDL plugin of protoc.", ""]
    for dep in proto.dependency:
        lines.append('#include "%s"' % (dep[:-len(".proto")] + ".idl" if dep.endswith(".proto") else dep + ".idl"))
    if proto.dependency:
        lines.append("")
    package = "." + proto.package if proto.package else ""
    modules = [p for p in proto.package.split(".") if p]
    indent = ""
    for module in modules:
        lines.append(indent + "module " + ident(module) + " {")
        indent += "    "

    messages, enums = [], []
    flatten(package + ".", None, proto.message_type, proto.enum_type, messages, enums)
    by_name = {full: (message, container) for full, message, container in messages}

    def containing(container):
        return ['@containing_type("%s")' % names[container]] if container else []

    def short(full):
        return ident(names[full].split("::")[-1])

    for full, enum, container in enums:
        for a in containing(container):
            lines.append(indent + a)
        lines.append(indent + "enum " + short(full) + " {")
        values = [indent + "    %s = %d" % (ident(v.name), v.number) for v in enum.value]
        lines.append(",\n".join(values))
        lines.append(indent + "};")
        lines.append("")

    # A struct is written after the structs of this file that its members use.
    written = set()
    order = []

    def visit(full, message, container, seen):
        if full in written or full in seen:
            return
        seen.add(full)
        for field in message.field:
            if field.type in (FDP.TYPE_MESSAGE, FDP.TYPE_GROUP) and field.type_name in by_name:
                visit(field.type_name, *by_name[field.type_name], seen)
        written.add(full)
        order.append((full, message, container))

    for full, message, container in messages:
        visit(full, message, container, set())

    syntax3 = proto.syntax == "proto3"
    for full, message, container in order:
        # A sequence of sequences needs a typedef for the inner one.
        for field in message.field:
            if field.label == FDP.LABEL_REPEATED and field.type == FDP.TYPE_BYTES:
                lines.append(indent + "typedef sequence<octet> %s_%s_item;" % (short(full), field.name))
        for a in containing(container):
            lines.append(indent + a)
        if message.options.map_entry:
            lines.append(indent + "@map_pair")
        lines.append(indent + "@mutable")
        lines.append(indent + "struct " + short(full) + " {")
        for field in message.field:
            annotations = ["@id(%d)" % field.number]
            type_name = field_type(field, names)
            if field.label == FDP.LABEL_REPEATED and field.type == FDP.TYPE_BYTES:
                type_name = "%s_%s_item" % (short(full), field.name)
            if field.label == FDP.LABEL_REPEATED:
                entry = by_name.get(field.type_name)
                if entry is not None and entry[0].options.map_entry:
                    annotations.append("@map")
                type_name = "sequence<" + type_name + ">"
            elif field.HasField("oneof_index") and not field.proto3_optional:
                annotations.append('@oneof("%s")' % message.oneof_decl[field.oneof_index].name)
            elif not message.options.map_entry and (
                    field.proto3_optional or (not syntax3 and field.label == FDP.LABEL_OPTIONAL)
                    or field.type in (FDP.TYPE_MESSAGE, FDP.TYPE_GROUP)):
                annotations.append("@field_presence(explicit)")
            lines.append(indent + "    " + " ".join(annotations) + " " + type_name + " " + ident(field.name) + ";")
        lines.append(indent + "};")
        lines.append("")

    for module in reversed(modules):
        indent = indent[:-4]
        lines.append(indent + "}; // module " + module)
    return "\n".join(lines) + "\n"


def main():
    request = plugin_pb2.CodeGeneratorRequest.FromString(sys.stdin.buffer.read())
    response = plugin_pb2.CodeGeneratorResponse()
    response.supported_features = plugin_pb2.CodeGeneratorResponse.FEATURE_PROTO3_OPTIONAL
    names = idl_names(request.proto_file)
    files = {f.name: f for f in request.proto_file}
    for name in request.file_to_generate:
        out = response.file.add()
        out.name = (name[:-len(".proto")] if name.endswith(".proto") else name) + ".idl"
        out.content = translate(files[name], names)
    sys.stdout.buffer.write(response.SerializeToString())


if __name__ == "__main__":
    main()
