/*
 * Holds a fixed-size grid of byte cells addressed by (x, y) but stored row by row as [y][x].
 * Single cells can be written from an int, narrowed to a byte, or from a boolean, stored as 1 or
 * 0. The whole grid can be filled with one value or dumped as text.
 */
package com.google.zxing.g.b;

import java.lang.reflect.Array;

public final class b_2 {
    // Cells indexed as [y][x].
    private final byte[][] a;
    // Width.
    private final int b;
    // Height.
    private final int c;

    public b_2(int width, int height) {
        // Dimensions {height, width} make height rows of width bytes, and every cell starts at 0.
        this.a = (byte[][]) Array.newInstance(Byte.TYPE, new int[]{height, width});
        this.b = width;
        this.c = height;
    }

    // Returns the height.
    public int a() {
        return this.c;
    }

    // Returns the width.
    public int b() {
        return this.b;
    }

    public byte a(int x, int y) {
        return this.a[y][x];
    }

    /**
     * Returns the backing array itself, so any write through it changes this grid; index it as
     * [y][x].
     */
    public byte[][] c() {
        return this.a;
    }

    public void a(int x, int y, int value) {
        // The cast keeps only the low 8 bits, so 257 is stored as 1.
        this.a[y][x] = (byte) value;
    }

    public void a(int x, int y, boolean value) {
        this.a[y][x] = value ? (byte) 1 : 0;
    }

    // Fills every cell with the given value.
    public void a(byte value) {
        for (int y = 0; y < this.c; y++) {
            for (int x = 0; x < this.b; x++) {
                this.a[y][x] = value;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder((this.b * 2) * this.c + 2);
        for (int y = 0; y < this.c; y++) {
            String cell;
            for (int x = 0; x < this.b; x++) {
                // Each cell prints as two characters: 0 and 1 get a leading space, and any other
                // value, such as -1 from a fill, prints as two spaces.
                switch (this.a[y][x]) {
                    case (byte) 0:
                        cell = " 0";
                        break;
                    case (byte) 1:
                        cell = " 1";
                        break;
                    default:
                        cell = "  ";
                        break;
                }
                stringBuilder.append(cell);
            }
            stringBuilder.append('\n');
        }
        return stringBuilder.toString();
    }
}
