/*
 * Compares two Object arrays element by element and descends into nested arrays. Each pair of
 * elements is matched by runtime type. Nested Object arrays recurse, and primitive arrays go to
 * the matching Arrays.equals overload. The four unsigned wrapper types are compared with
 * Arrays.equals on their field a, and anything else falls back to equals. A pair whose types match
 * no branch together, such as an int[] against a long[], reaches obj.equals, which compares arrays
 * by reference.
 */
package unnamed;

import java.util.Arrays;

public class ArrayEqualityHelper extends ArrayHelperBase {
    public ArrayEqualityHelper() {
        super(0);
    }

    public ArrayEqualityHelper(int i) {
        super(0);
    }

    /**
     * Returns true for the same reference, including two nulls. Returns false when exactly one
     * array is null or the lengths differ. Otherwise every index must match.
     */
    public static boolean deepEquals(Object[] objArr, Object[] objArr2) {
        if (objArr == objArr2) {
            return true;
        }
        if (objArr == null || objArr2 == null || objArr.length != objArr2.length) {
            return false;
        }
        int length = objArr.length;
        for (int i = 0; i < length; i++) {
            Object obj = objArr[i];
            Object obj2 = objArr2[i];
            // Identical references, including two null elements, count as equal and skip every
            // type check.
            if (obj != obj2) {
                // Exactly one null element makes the arrays unequal; that case is the final else
                // branch.
                if (obj != null && obj2 != null) {
                    // Each level tests whether both elements have one type. If either element
                    // fails that test, control goes one level deeper, so a pair of mixed types
                    // ends at the plain equals call.
                    if (!(obj instanceof Object[]) || !(obj2 instanceof Object[])) {
                        if (!(obj instanceof byte[]) || !(obj2 instanceof byte[])) {
                            if (!(obj instanceof short[]) || !(obj2 instanceof short[])) {
                                if (!(obj instanceof int[]) || !(obj2 instanceof int[])) {
                                    if (!(obj instanceof long[]) || !(obj2 instanceof long[])) {
                                        if (!(obj instanceof float[]) || !(obj2 instanceof float[])) {
                                            if (!(obj instanceof double[]) || !(obj2 instanceof double[])) {
                                                if (!(obj instanceof char[]) || !(obj2 instanceof char[])) {
                                                    if (!(obj instanceof boolean[]) || !(obj2 instanceof boolean[])) {
                                                        // UnsignedBytes, UnsignedShorts, UnsignedInts and
                                                        // UnsignedLongs are not compared with their own
                                                        // equals but with Arrays.equals applied to their
                                                        // field a.
                                                        if (!(obj instanceof UnsignedBytes) || !(obj2 instanceof UnsignedBytes)) {
                                                            if (!(obj instanceof UnsignedShorts) || !(obj2 instanceof UnsignedShorts)) {
                                                                if (!(obj instanceof UnsignedInts) || !(obj2 instanceof UnsignedInts)) {
                                                                    if (!(obj instanceof UnsignedLongs) || !(obj2 instanceof UnsignedLongs)) {
                                                                        // Fallback for all remaining pairs, including arrays
                                                                        // of different element types, which equals compares
                                                                        // by reference and therefore finds unequal.
                                                                        if (!obj.equals(obj2)) {
                                                                            return false;
                                                                        }
                                                                    } else if (!Arrays.equals(((UnsignedLongs) obj).a, ((UnsignedLongs) obj2).a)) {
                                                                        return false;
                                                                    }
                                                                } else if (!Arrays.equals(((UnsignedInts) obj).a, ((UnsignedInts) obj2).a)) {
                                                                    return false;
                                                                }
                                                            } else if (!Arrays.equals(((UnsignedShorts) obj).a, ((UnsignedShorts) obj2).a)) {
                                                                return false;
                                                            }
                                                        } else if (!Arrays.equals(((UnsignedBytes) obj).a, ((UnsignedBytes) obj2).a)) {
                                                            return false;
                                                        }
                                                    } else if (!Arrays.equals((boolean[]) obj, (boolean[]) obj2)) {
                                                        return false;
                                                    }
                                                } else if (!Arrays.equals((char[]) obj, (char[]) obj2)) {
                                                    return false;
                                                }
                                            } else if (!Arrays.equals((double[]) obj, (double[]) obj2)) {
                                                return false;
                                            }
                                        } else if (!Arrays.equals((float[]) obj, (float[]) obj2)) {
                                            return false;
                                        }
                                    } else if (!Arrays.equals((long[]) obj, (long[]) obj2)) {
                                        return false;
                                    }
                                } else if (!Arrays.equals((int[]) obj, (int[]) obj2)) {
                                    return false;
                                }
                            } else if (!Arrays.equals((short[]) obj, (short[]) obj2)) {
                                return false;
                            }
                        } else if (!Arrays.equals((byte[]) obj, (byte[]) obj2)) {
                            return false;
                        }
                    } else if (!deepEquals((Object[]) obj, (Object[]) obj2)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }
        // Reached only when every index matched; two arrays of length zero also end here.
        return true;
    }
}
