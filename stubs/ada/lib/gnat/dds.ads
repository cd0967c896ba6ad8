--  Stand-in for package DDS of the Ada binding of the DDS core libraries, which is not in the
--  repository and can't be had. It holds only the basic types that the generated Ada names
--  (AdaSourceEmitter.getBuiltinNativeFQName), with the sizes of the IDL types.

package DDS is

   type Char is new Standard.Character;
   type Wchar is new Standard.Wide_Character;
   type Octet is mod 2 ** 8;
   subtype Boolean is Standard.Boolean;
   function "=" (Left, Right : Boolean) return Boolean renames Standard."=";
   type Short is range -2 ** 15 .. 2 ** 15 - 1;
   type Unsigned_Short is mod 2 ** 16;
   type Long is range -2 ** 31 .. 2 ** 31 - 1;
   type Unsigned_Long is mod 2 ** 32;
   type Long_Long is range -2 ** 63 .. 2 ** 63 - 1;
   type Unsigned_Long_Long is mod 2 ** 64;
   type Float is new Standard.Float;
   type Double is new Standard.Long_Float;
   type Long_Double is new Standard.Long_Long_Float;

end DDS;
