/*
 * Scores a b_2 grid with four separate penalty rules and decides which of eight mask patterns
 * covers a cell, in the way QR code masks are scored. The rules are runs of five or more equal
 * cells, 2x2 equal blocks, a 1,0,1,1,1,0,1 pattern beside four cells holding no 1, and imbalance
 * between set and unset cells. Each rule reads the backing array from b_2.c() directly and returns
 * its own score; none of them sums the scores. The pattern and balance checks compare against
 * exact 0 and 1 values.
 */
package com.google.zxing.g.b;

final class d_2 {
    // Penalty for runs of five or more equal cells, over rows and columns.
    static int a(b_2 matrix) {
        return a(matrix, true) + a(matrix, false);
    }

    /**
     * Swapping height and width lets one loop serve both directions: horizontal walks each row
     * left to right, otherwise each column is walked top to bottom through array[inner][outer].
     */
    private static int a(b_2 matrix, boolean horizontal) {
        int height = horizontal ? matrix.a() : matrix.b();
        int width = horizontal ? matrix.b() : matrix.a();
        byte[][] array = matrix.c();
        int penalty = 0;
        for (int outer = 0; outer < height; outer++) {
            int runLength = 0;
            // With -1 as the starting value, the first 0 or 1 cell of a line always opens a new
            // run of length 1.
            byte previous = (byte) -1;
            for (int inner = 0; inner < width; inner++) {
                byte current = horizontal ? array[outer][inner] : array[inner][outer];
                if (current == previous) {
                    runLength++;
                } else {
                    // A run of n >= 5 costs 3 + (n - 5), so a run of 5 costs 3 and a run of 7
                    // costs 5; shorter runs cost nothing.
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            // The last run of a line ends without a change of value, so it has to be scored here,
            // after the loop.
            if (runLength >= 5) {
                runLength = (runLength - 5) + 3;
                penalty += runLength;
            }
        }
        return penalty;
    }

    // Penalty for every 2x2 block of equal cells.
    static int b(b_2 matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        // The loops stop one short of the height and the width so that y + 1 and x + 1 stay in
        // bounds. Overlapping windows count separately: a 3x3 block of equal cells holds four
        // windows, for a penalty of 12.
        for (int y = 0; y < height - 1; y++) {
            int x = 0;
            while (x < width - 1) {
                byte value = array[y][x];
                if (value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    count++;
                }
                x++;
            }
        }
        return count * 3;
    }

    // Penalty for 1:1:3:1:1 patterns with four empty cells on one side, in rows and columns.
    static int c(b_2 matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        for (int y = 0; y < height; y++) {
            int x = 0;
            while (x < width) {
                byte[] row = array[y];
                // The row test needs x + 6 < width for the seven cells. It then accepts the
                // pattern if cells x-4..x-1 or x+7..x+10 hold no 1. The helper clips both ranges
                // to the grid, so a pattern touching the edge counts.
                if (x + 6 < width && row[x] == (byte) 1 && row[x + 1] == (byte) 0 && row[x + 2] == (byte) 1 && row[x + 3] == (byte) 1 && row[x + 4] == (byte) 1 && row[x + 5] == (byte) 0 && row[x + 6] == (byte) 1 && (a(row, x - 4, x) || a(row, x + 7, x + 11))) {
                    count++;
                }
                // The same (x, y) also starts a downward column test, so one pass over every cell
                // covers both directions.
                if (y + 6 < height && array[y][x] == (byte) 1 && array[y + 1][x] == (byte) 0 && array[y + 2][x] == (byte) 1 && array[y + 3][x] == (byte) 1 && array[y + 4][x] == (byte) 1 && array[y + 5][x] == (byte) 0 && array[y + 6][x] == (byte) 1 && (a(array, x, y - 4, y) || a(array, x, y + 7, y + 11))) {
                    count++;
                }
                x++;
            }
        }
        // Each match costs 40, and a pattern with empty cells on both sides still counts only once
        // per direction, because the two side checks are joined by ||.
        return count * 40;
    }

    // True when no cell of the row in [from, to) is set.
    private static boolean a(byte[] row, int from, int to) {
        // Clipping to [0, row.length) lets callers pass ranges that run past either edge; an empty
        // clipped range yields true.
        int max = Math.max(from, 0);
        int min = Math.min(to, row.length);
        for (int index = max; index < min; index++) {
            if (row[index] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    // True when no cell of the column in rows [from, to) is set.
    private static boolean a(byte[][] array, int column, int from, int to) {
        int max = Math.max(from, 0);
        int min = Math.min(to, array.length);
        for (int index = max; index < min; index++) {
            if (array[index][column] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    // Penalty for how far the share of set cells is from one half.
    static int d(b_2 matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int darkCount = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = array[y];
            for (int x = 0; x < width; x++) {
                if (row[x] == (byte) 1) {
                    darkCount++;
                }
            }
        }
        int total = matrix.a() * matrix.b();
        // Integer division makes the result move in steps of 10. For 100 cells with 63 set: |126 -
        // 100| * 10 / 100 = 2, giving 20. Cells holding anything other than 1 count as unset.
        return Math.abs((darkCount << 1) - total) * 10 / total * 10;
    }

    // Whether the given mask pattern applies to the cell at (x, y).
    static boolean a(int maskPattern, int x, int y) {
        int result;
        int product;
        // Each case reduces to an int, and the cell is covered when that int is 0. Pattern 0
        // covers cells where x + y is even; pattern 2 covers columns 0, 3, 6 and so on. For
        // pattern 5 at x = 2, y = 3, the product is 6, giving 0 + 0, so the cell is covered.
        switch (maskPattern) {
            case 0:
                result = (y + x) & 1;
                break;
            case 1:
                result = y & 1;
                break;
            case 2:
                result = x % 3;
                break;
            case 3:
                result = (y + x) % 3;
                break;
            case 4:
                result = (y / 2) + (x / 3);
                result &= 1;
                break;
            case 5:
                product = y * x;
                result = (product & 1) + (product % 3);
                break;
            case 6:
                product = y * x;
                result = ((product & 1) + (product % 3)) & 1;
                break;
            case 7:
                product = y * x;
                result = ((product % 3) + ((y + x) & 1)) & 1;
                break;
            default:
                // Only patterns 0 through 7 are accepted.
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return result == 0;
    }
}
