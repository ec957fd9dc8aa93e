/*
 * Immutable grid entry that pairs a drawable resource id with a label, which FunctionListAdapter
 * binds into each cell. Equality covers both fields, and the hash code agrees with it.
 */
package com.soltefen.user.mvp.model.entity;

public class FunctionItem {
    private final int imgResId;
    private final String name;

    public FunctionItem(int imgResId, String name) {
        this.imgResId = imgResId;
        this.name = name;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // name must be non-null, because both equals and hashCode call methods on it.
        return o instanceof FunctionItem && ((FunctionItem) o).imgResId == imgResId && ((FunctionItem) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        // For example, imgResId 2 and name "a" (string hash 97) give 31*2+97 = 159; larger values
        // simply wrap on int overflow.
        return 31 * imgResId + name.hashCode();
    }
}
