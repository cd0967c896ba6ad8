#!/usr/bin/python3
# Stand-in for the second protoc plugin that ProtoBufPreProcessor runs (the one whose --<name>_out
# is neither idl4 nor a generator built into protoc) and that cannot be had. Nothing in the
# generator reads what that plugin writes: the C++11 code comes from the .idl through the IDL path.
# So this one reads protoc's CodeGeneratorRequest from stdin and answers with a valid
# CodeGeneratorResponse that writes no files.
import sys

from google.protobuf.compiler import plugin_pb2

plugin_pb2.CodeGeneratorRequest.FromString(sys.stdin.buffer.read())
response = plugin_pb2.CodeGeneratorResponse()
response.supported_features = plugin_pb2.CodeGeneratorResponse.FEATURE_PROTO3_OPTIONAL
sys.stdout.buffer.write(response.SerializeToString())
