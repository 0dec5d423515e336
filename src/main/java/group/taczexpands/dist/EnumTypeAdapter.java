/*
 * Gson adapter that maps enum constants to JSON strings and back. The constructor reads every
 * enum-constant field by reflection and builds three maps: serialized name and alternates to
 * constant, toString() text to constant, and constant to serialized name. Reading tries the name
 * map first and the toString map second; writing emits the serialized name.
 */
package group.taczexpands.dist;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
    private final Map<String, T> nameToEnum = new HashMap<String, T>();
    private final Map<String, T> toStringToEnum = new HashMap<>();
    private final Map<T, String> enumToName;

    public EnumTypeAdapter(final Class<T> enumClass) {
        this.enumToName = new HashMap<T, String>();

        try {
            // Reflection runs inside a privileged block so that setAccessible is done with this
            // code's own permissions when a security manager is installed.
            final Field[] constantFields = AccessController.doPrivileged((PrivilegedAction<Field[]>)new PrivilegedAction<Field[]>() {
                @Override
                public Field[] run() {
                    final Field[] fields = enumClass.getDeclaredFields();
                    final List<Field> constantFields = new ArrayList<>(fields.length);
                    final int length = fields.length;
                    int index = 0;
                    while (index < length) {
                        final Field field = fields[index];
                        if (field.isEnumConstant()) {
                            constantFields.add(field);
                        }
                        ++index;
                    }
                    final Field[] constantFieldsArray = constantFields.toArray(new Field[constantFields.size()]);
                    AccessibleObject.setAccessible(constantFieldsArray, true);
                    return constantFieldsArray;
                }
            });
            for (final Field constantField : constantFields) {
                // Enum constants are static fields, so the receiver is null.
                final T constant = (T)constantField.get(null);
                String name = constant.name();
                final String toStringVal = constant.toString();
                final SerializedName annotation = constantField.getAnnotation(SerializedName.class);
                if (annotation != null) {
                    // For @SerializedName(value = "foo", alternate = {"f"}) on a constant whose
                    // toString() is "Foo", both "foo" and "f" read back as that constant, "Foo" is
                    // found through the toString map, and writing emits "foo".
                    name = annotation.value();
                    final String[] alternate = annotation.alternate();
                    final int alternateCount = alternate.length;
                    int alternateIndex = 0;
                    while (alternateIndex < alternateCount) {
                        final String alternateName = alternate[alternateIndex];
                        this.nameToEnum.put(alternateName, constant);
                        ++alternateIndex;
                    }
                }
                this.nameToEnum.put(name, constant);
                this.toStringToEnum.put(toStringVal, constant);
                this.enumToName.put(constant, name);
            }
        }
        catch (IllegalAccessException e) {
            // The fields were made accessible above, so this exception is not expected here.
            throw new AssertionError((Object)e);
        }
    }

    public T read(final JsonReader in) throws IOException {
        return this.readEnum(in);
    }

    public void writeEnum(final JsonWriter out, final T value) throws IOException {
        // A null constant is written as JSON null.
        out.value(value == null ? null : this.enumToName.get(value));
    }

    public void write(final JsonWriter out, final T value) throws IOException {
        this.writeEnum(out, value);
    }

    public T readEnum(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        final String key = in.nextString();
        final T constant = this.nameToEnum.get(key);
        // A string that matches neither map yields null rather than an error.
        return (constant == null) ? this.toStringToEnum.get(key) : constant;
    }
}
