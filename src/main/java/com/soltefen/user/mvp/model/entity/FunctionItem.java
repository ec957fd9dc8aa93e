package com.soltefen.user.mvp.model.entity;

import java.util.Objects;

/**
 * One cell of the My page's grid; equal when icon and name match.
 */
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
        return o instanceof FunctionItem && imgResId == ((FunctionItem) o).imgResId && Objects.equals(name, ((FunctionItem) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hash(imgResId, name);
    }
}
