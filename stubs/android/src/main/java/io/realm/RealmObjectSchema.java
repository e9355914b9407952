// Stand-in for Realm Java: io.realm.RealmObjectSchema; field changes are recorded only.
package io.realm;

import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    final String className;
    final Map<String, Class<?>> fieldTypes = new LinkedHashMap<>();
    final Map<String, EnumSet<FieldAttribute>> attributes = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        fieldTypes.put(fieldName, fieldType);
        EnumSet<FieldAttribute> set = EnumSet.noneOf(FieldAttribute.class);
        for (FieldAttribute a : attributes) set.add(a);
        this.attributes.put(fieldName, set);
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        // An unknown field just gets an entry here; Realm Java throws for a field the class lacks.
        EnumSet<FieldAttribute> set = attributes.computeIfAbsent(fieldName, f -> EnumSet.noneOf(FieldAttribute.class));
        if (nullable) set.remove(FieldAttribute.REQUIRED); else set.add(FieldAttribute.REQUIRED);
        return this;
    }
}
