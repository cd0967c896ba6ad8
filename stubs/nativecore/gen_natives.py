#!/usr/bin/env python3
# Stand-in for the native core of the DDS library, which is not in the repository and can't be
# had. Build-time generator: reads the native method declarations of the Java sources and writes
# the JNI entry points. A native with a hand-written body NC(Class, method) in the C sources gets
# an entry point that calls it (found in the compiled objects). A struct field accessor gets a
# body over the field store (store.h): get_native_<f>/set_native_<f>, push_to_nativeI and
# pull_from_nativeI with field arguments, push_<f>_to_nativeI/pull_<f>_from_nativeI,
# get_<f>_pointerI and other get_<f>I of a nested struct, get_scratchpad_<f>. Any other native
# has no entry point here.
import os, re, subprocess, sys

JTYPES = {'boolean': ('jboolean', 'Z'), 'byte': ('jbyte', 'B'), 'char': ('jchar', 'C'),
          'short': ('jshort', 'S'), 'int': ('jint', 'I'), 'long': ('jlong', 'J'),
          'float': ('jfloat', 'F'), 'double': ('jdouble', 'D'), 'void': ('void', 'V')}
ARRAYS = {'boolean': 'jbooleanArray', 'byte': 'jbyteArray', 'char': 'jcharArray',
          'short': 'jshortArray', 'int': 'jintArray', 'long': 'jlongArray',
          'float': 'jfloatArray', 'double': 'jdoubleArray'}
ARRAY_FN = {'boolean': 'Boolean', 'byte': 'Byte', 'char': 'Char', 'short': 'Short',
            'int': 'Int', 'long': 'Long', 'float': 'Float', 'double': 'Double'}
ARRAY_CT = {'boolean': 'jboolean', 'byte': 'jbyte', 'char': 'jchar', 'short': 'jshort',
            'int': 'jint', 'long': 'jlong', 'float': 'jfloat', 'double': 'jdouble'}


def ctype(t):
    t = t.strip()
    if t.endswith('[]'):
        return ARRAYS.get(t[:-2], 'jobjectArray')
    if t in JTYPES:
        return JTYPES[t][0]
    if t in ('String', 'java.lang.String'):
        return 'jstring'
    return 'jobject'


def sigchar(t):
    t = t.strip()
    if t.endswith('[]'):
        s = sigchar(t[:-2])
        return None if s is None else '[' + s
    if t in JTYPES:
        return JTYPES[t][1]
    if t in ('String', 'java.lang.String'):
        return 'Ljava/lang/String;'
    if t in ('Object', 'java.lang.Object'):
        return 'Ljava/lang/Object;'
    return None


def mangle(s):
    out = []
    for ch in s:
        if ch == '_': out.append('_1')
        elif ch == ';': out.append('_2')
        elif ch == '[': out.append('_3')
        elif ch == '/' or ch == '.': out.append('_')
        elif ch == '$': out.append('_00024')
        elif ch.isalnum() and ord(ch) < 128: out.append(ch)
        else: out.append('_0%04x' % ord(ch))
    return ''.join(out)


def strip_code(src):
    src = re.sub(r'/\*.*?\*/', lambda m: ' ' * len(m.group(0)), src, flags=re.S)
    src = re.sub(r'//[^\n]*', '', src)
    src = re.sub(r'"(\\.|[^"\\])*"', '""', src)
    src = re.sub(r"'(\\.|[^'\\])*'", "''", src)
    return src


NATIVE = re.compile(r'((?:\b(?:public|private|protected|static|final|synchronized|native)\s+)+)'
                    r'([\w.\[\]<>]+)\s+(\w+)\s*\(([^)]*)\)\s*;')
CLASSDECL = re.compile(r'\b(class|interface|enum)\s+(\w+)[^{;]*\{')


def scan(path):
    src = strip_code(open(path, encoding='utf-8', errors='replace').read())
    m = re.search(r'\bpackage\s+([\w.]+)\s*;', src)
    pkg = m.group(1) if m else ''
    events = []
    for m in CLASSDECL.finditer(src):
        events.append((m.end() - 1, 'class', m.group(2)))
    for m in NATIVE.finditer(src):
        if 'native' in m.group(1).split():
            events.append((m.start(), 'native', m))
    events.sort(key=lambda e: e[0])
    res = []
    stack = []  # (name, depth at which its body opened)
    depth = 0
    pos = 0
    for at, kind, val in events:
        for ch in src[pos:at]:
            if ch == '{': depth += 1
            elif ch == '}':
                depth -= 1
                while stack and stack[-1][1] > depth:
                    stack.pop()
        pos = at
        if kind == 'class':
            stack.append((val, depth + 1))
        else:
            m = val
            params = []
            for p in [p.strip() for p in m.group(4).split(',') if p.strip()]:
                p = re.sub(r'\bfinal\s+', '', p)
                pm = re.match(r'(.+?)\s+(\w+)$', p)
                params.append((pm.group(1).replace(' ', ''), pm.group(2)))
            cls = '$'.join(s[0] for s in stack)
            res.append(dict(cls=(pkg + '.' if pkg else '') + cls, simple=stack[-1][0] if stack else '',
                            name=m.group(3), ret=m.group(2), params=params,
                            static='static' in m.group(1).split()))
    return res


def field_of(name):
    for pre in ('get_native_', 'set_native_'):
        if name.startswith(pre):
            f = name[len(pre):]
            return f[:-1] if f.endswith('I') else f
    return None


INDEX_NAMES = re.compile(r'^(i|n|index|idx|element_num|elem_num)$')


def body_for(n, value_fields, returned):
    """C body of a field accessor over the field store, or None."""
    name, ret, params = n['name'], n['ret'], n['params']
    args = params
    pm = re.match(r'get_(\w+)_pointerI$', name)
    if pm and len(args) == 1 and args[0][0] == 'long' and ret == 'long':
        return '    return NC_PTR(nc_child(NC_NODE(%s), "%s"));' % (args[0][1], pm.group(1))
    sm = re.match(r'get_scratchpad_(\w+?)I?$', name)
    if sm and ret == 'long' and len(args) <= 1 and all(t == 'long' for t, _ in args):
        if sm.group(1) in returned:
            # handed back with return_scratchpad_<f>: a new struct for each use
            return '    return NC_PTR(nc_node_new());'
        return '    return nc_scratchpad(%s, "%s");' % (args[0][1] if args else '0', sm.group(1))
    rm = re.match(r'return_scratchpad_(\w+?)I?$', name)
    if rm and ret == 'void' and args and args[-1][0] == 'long':
        return '    nc_node_free(NC_NODE(%s));' % args[-1][1]
    am = re.match(r'(push|pull)_(\w+)_(to|from)_nativeI$', name)
    if am and am.group(1) == 'push' and ret == 'void' and len(args) >= 2 and args[0][0] == 'long' \
            and all(t in JTYPES for t, _ in args[1:]):
        if len(args) == 2:
            return store_value(args[0][1], '"%s"' % am.group(2), args[1][0], args[1][1])
        return '\n'.join(store_value(args[0][1], '"%s"' % a, t, a) for t, a in args[1:])
    pm = re.match(r'push_native_(\w+?)I?$', name)
    if pm and ret == 'void' and len(args) == 2 and args[0][0] == 'long' and args[1][0] in JTYPES:
        return store_value(args[0][1], '"%s"' % pm.group(1), args[1][0], args[1][1])
    if am and len(args) == 2 and args[0][0] == 'long' and args[1][0].endswith('[]'):
        if am.group(1) == 'push' and ret == 'void':
            return store_value(args[0][1], '"%s"' % am.group(2), args[1][0], args[1][1])
        if am.group(1) == 'pull' and ret in ('void', 'int'):
            return load_array(args[0][1], '"%s"' % am.group(2), args[1][0], args[1][1], ret)
    gm = re.match(r'get_(\w+?)I?$', name)
    if gm and ret == 'long' and len(args) == 1 and args[0][0] == 'long' and field_of(name) is None:
        return '    return NC_PTR(nc_child(NC_NODE(%s), "%s"));' % (args[0][1], gm.group(1))
    f = field_of(name)
    if name == 'push_to_nativeI' and len(args) >= 2 and args[0][0] == 'long':
        p = args[0][1]
        return '\n'.join(store_value(p, '"%s"' % a, t, a) for t, a in args[1:])
    if name == 'pull_from_nativeI' and len(args) == 2 and args[0][0] == 'long' and args[1][0].endswith('[]') and ret in ('void', 'int'):
        t, a = args[1]
        return load_array(args[0][1], '"%s"' % a, t, a, ret)
    if f is None:
        return None
    if name.startswith('get_native_'):
        if not args:
            # a process-wide struct
            if ret == 'long':
                return '    return NC_PTR(nc_child(nc_globals(), "%s.%s"));' % (n['cls'], f)
            return None
        if args[0][0] != 'long':
            return None
        p = args[0][1]
        if len(args) == 1:
            return load_value(p, '"%s"' % f, ret, f in value_fields)
        if len(args) == 2 and args[1][0] == 'int':
            key = 'ix("%s", %s, kb)' % (f, args[1][1])
            return '    char kb[256];\n' + load_value(p, key, ret, f in value_fields)
        return None
    # setter
    if not args or args[0][0] != 'long':
        return None
    p = args[0][1]
    rest = args[1:]
    tail = '\n    return 0;' if ret == 'int' else ''
    if ret not in ('int', 'void'):
        return None
    if len(rest) == 1:
        return store_value(p, '"%s"' % f, rest[0][0], rest[0][1]) + tail
    if len(rest) == 2 and rest[0][0] == 'int' and INDEX_NAMES.match(rest[0][1]):
        return ('    char kb[256];\n' + store_value(p, 'ix("%s", %s, kb)' % (f, rest[0][1]),
                                                    rest[1][0], rest[1][1]) + tail)
    if len(rest) >= 2:
        return '\n'.join(store_value(p, '"%s"' % a, t, a) for t, a in rest) + tail
    return None


def store_value(p, key, t, a):
    node = 'NC_NODE(%s)' % p
    if t in ('String[]', 'java.lang.String[]'):
        return '    nc_set_strings(env, %s, %s, %s);' % (node, key, a)
    if t.endswith('[]'):
        e = t[:-2]
        if e not in ARRAY_FN:
            return '    (void)%s;' % a
        return ('    if (%s) { jsize l = (*env)->GetArrayLength(env, %s); %s *e = (*env)->Get%sArrayElements(env, %s, NULL);\n'
                '      nc_setb(%s, %s, e, (size_t)l * sizeof(%s)); (*env)->Release%sArrayElements(env, %s, e, JNI_ABORT); }'
                % (a, a, ARRAY_CT[e], ARRAY_FN[e], a, node, key, ARRAY_CT[e], ARRAY_FN[e], a))
    if t in ('float', 'double'):
        return '    nc_setd(%s, %s, %s);' % (node, key, a)
    if t in JTYPES:
        return '    nc_seti(%s, %s, (int64_t)%s);' % (node, key, a)
    if t in ('String', 'java.lang.String'):
        return '    { const char *s = %s ? (*env)->GetStringUTFChars(env, %s, NULL) : NULL; nc_sets(%s, %s, s); if (s) (*env)->ReleaseStringUTFChars(env, %s, s); }' % (a, a, node, key, a)
    return '    { jobject o = nc_geto(%s, %s); if (o) (*env)->DeleteGlobalRef(env, o); nc_seto(%s, %s, %s ? (*env)->NewGlobalRef(env, %s) : NULL); }' % (node, key, node, key, a, a)


def load_value(p, key, ret, is_value):
    node = 'NC_NODE(%s)' % p
    if ret == 'long' and not is_value:
        return '    return NC_PTR(nc_child(%s, %s));' % (node, key)
    if ret == 'boolean':
        return '    return nc_geti(%s, %s) != 0;' % (node, key)
    if ret in ('float', 'double'):
        return '    return (%s)nc_getd(%s, %s);' % (JTYPES[ret][0], node, key)
    if ret in JTYPES and ret != 'void':
        return '    return (%s)nc_geti(%s, %s);' % (JTYPES[ret][0], node, key)
    if ret in ('String', 'java.lang.String'):
        return '    const char *s = nc_gets(%s, %s);\n    return s ? (*env)->NewStringUTF(env, s) : NULL;' % (node, key)
    if ret in ('String[]', 'java.lang.String[]'):
        return '    return nc_get_strings(env, %s, %s);' % (node, key)
    if ret.endswith('[]') and ret[:-2] in ARRAY_FN:
        e = ret[:-2]
        return ('    size_t l; const void *b = nc_getb(%s, %s, &l);\n    if (!b) return NULL;\n'
                '    %s a = (*env)->New%sArray(env, (jsize)(l / sizeof(%s)));\n'
                '    (*env)->Set%sArrayRegion(env, a, 0, (jsize)(l / sizeof(%s)), b);\n    return a;'
                % (node, key, ARRAYS[e], ARRAY_FN[e], ARRAY_CT[e], ARRAY_FN[e], ARRAY_CT[e]))
    if ctype(ret) == 'jobject':
        return '    jobject o = nc_geto(%s, %s);\n    return o ? (*env)->NewLocalRef(env, o) : NULL;' % (node, key)
    return None


def load_array(p, key, t, a, ret):
    """Fills the array argument from the field; an int result is the stored length (or count)."""
    e = t[:-2]
    if e not in ARRAY_FN:
        return None
    body = ('    size_t l; const void *b = nc_getb(NC_NODE(%s), %s, &l);\n'
            '    jsize n = (*env)->GetArrayLength(env, %s), m = (jsize)(l / sizeof(%s)) < n ? (jsize)(l / sizeof(%s)) : n;\n'
            '    if (b) (*env)->Set%sArrayRegion(env, %s, 0, m, b);'
            % (p, key, a, ARRAY_CT[e], ARRAY_CT[e], ARRAY_FN[e], a))
    if ret == 'int':
        body += ('\n    return nc_has(NC_NODE(%s), "length") ? (jint)nc_geti(NC_NODE(%s), "length") : (b ? m : 0);'
                 % (p, p))
    return body


def main():
    out_path, roots, csrcs = sys.argv[1], [], []
    for a in sys.argv[2:]:
        (csrcs if a.endswith('.o') else roots).append(a)
    impl = set()
    # the hand-written bodies: functions NC_<Class>__<method> defined in the compiled objects
    for o in csrcs:
        syms = subprocess.run(['nm', '-g', '--defined-only', o], check=True,
                              capture_output=True, text=True).stdout
        for m in re.finditer(r'\bNC_(\w+?)__(\w+)$', syms, flags=re.M):
            impl.add((m.group(1), m.group(2)))
    natives = []
    for r in roots:
        for d, _, fs in os.walk(r):
            for f in sorted(fs):
                if f.endswith('.java'):
                    natives.extend(scan(os.path.join(d, f)))
    by_class = {}
    for n in natives:
        by_class.setdefault(n['cls'], []).append(n)
    o = ['/* Generated by gen_natives.py from the native declarations of the Java sources: JNI entry',
         ' * points of the stand-in for the native core (see store.h). Do not edit. */',
         '#include <jni.h>', '#include "store.h"', '#include "core.h"', '',
         'static const char *ix(const char *f, int i, char *b) { snprintf(b, 256, "%s[%d]", f, i); return b; }', '']
    used = set()
    counts = {'impl': 0, 'field': 0, 'none': 0}
    for cls, ns in sorted(by_class.items()):
        value_fields = set()
        for n in ns:
            if n['name'].startswith('set_native_') or n['name'] == 'push_to_nativeI':
                f = field_of(n['name'])
                if f and len(n['params']) == 2:
                    value_fields.add(f)
                for t, a in n['params'][1:]:
                    value_fields.add(a)
            pm = re.match(r'push_(\w+)_to_nativeI$', n['name'])
            if pm and len(n['params']) == 2:
                value_fields.add(pm.group(1))
            if n['name'].startswith('get_native_') and n['ret'] not in ('long',):
                value_fields.add(field_of(n['name']))
        names = [n['name'] for n in ns]
        returned = set()
        for n in ns:
            rm = re.match(r'return_scratchpad_(\w+?)I?$', n['name'])
            if rm:
                returned.add(rm.group(1))
        for n in ns:
            overloaded = names.count(n['name']) > 1
            jname = 'Java_' + mangle(cls.replace('.', '/')) + '_' + mangle(n['name'])
            if overloaded:
                sig = [sigchar(t) for t, _ in n['params']]
                if None in sig:
                    counts['none'] += 1
                    continue
                jname += '__' + mangle(''.join(sig))
            if jname in used:
                continue
            rt = ctype(n['ret'])
            selfp = 'jclass clazz' if n['static'] else 'jobject self'
            plist = ', '.join(['JNIEnv *env', selfp] + ['%s %s' % (ctype(t), a) for t, a in n['params']])
            key = (n['simple'], n['name'])
            if key in impl and not overloaded:
                o.append('%s NC_%s__%s(%s);' % (rt, n['simple'], n['name'], plist))
                call = 'NC_%s__%s(%s)' % (n['simple'], n['name'],
                                          ', '.join(['env', 'clazz' if n['static'] else 'self'] + [a for _, a in n['params']]))
                o.append('JNIEXPORT %s JNICALL %s(%s) {' % (rt, jname, plist))
                o.append('    %s%s;' % ('' if rt == 'void' else 'return ', call))
                o.append('}')
                counts['impl'] += 1
                used.add(jname)
                continue
            body = body_for(n, value_fields, returned)
            if body is None:
                counts['none'] += 1
                continue
            o.append('JNIEXPORT %s JNICALL %s(%s) {' % (rt, jname, plist))
            o.append('    (void)env;')
            o.append(body)
            o.append('}')
            counts['field'] += 1
            used.add(jname)
    o.append('')
    open(out_path, 'w').write('\n'.join(o) + '\n')
    sys.stderr.write('gen_natives: %d hand-written, %d field accessors, %d not in the stand-in\n'
                     % (counts['impl'], counts['field'], counts['none']))


if __name__ == '__main__':
    main()
