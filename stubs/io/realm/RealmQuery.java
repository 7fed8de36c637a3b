// Stand-in for Realm's RealmQuery (Realm runs only with its native libraries): conditions on model
// fields, read by reflection, over the in-memory store. findAllSorted is the Realm 3/4 call the
// code makes.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(Object value);
    }

    private final Class<E> mClass;
    private final List<Field> mFields = new ArrayList<>();
    private final List<Condition> mConditions = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> v != null && value != null ? ((Number) v).longValue() == value : v == value);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return add(fieldName, v -> v != null && ((String) v).startsWith(value));
    }

    public long count() {
        return find().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(find());
    }

    /**
     * Nulls sort before other values, as in Realm.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        List<E> found = find();
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            final Field field = Realm.field(mClass, fieldNames[i]);
            Comparator<E> byField = Comparator.comparing(e -> (Comparable) read(field, e),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if (sortOrders[i] == Sort.DESCENDING) {
                byField = byField.reversed();
            }
            order = order == null ? byField : order.thenComparing(byField);
        }
        if (order != null) {
            Collections.sort(found, order);
        }
        // These results are a fixed snapshot, where real RealmResults stay live and follow later
        // writes.
        return new RealmResults<>(found);
    }

    private RealmQuery<E> add(String fieldName, Condition condition) {
        mFields.add(Realm.field(mClass, fieldName));
        mConditions.add(condition);
        return this;
    }

    private List<E> find() {
        List<E> found = new ArrayList<>();
        for (E object : Realm.objectsOf(mClass)) {
            boolean matches = true;
            for (int i = 0; i < mConditions.size() && matches; i++) {
                matches = mConditions.get(i).matches(read(mFields.get(i), object));
            }
            if (matches) {
                found.add(object);
            }
        }
        return found;
    }

    private static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
