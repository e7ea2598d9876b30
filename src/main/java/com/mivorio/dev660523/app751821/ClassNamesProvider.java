/*
 * Contract for supplying an array of class names, given a Context.
 */
package com.mivorio.dev660523.app751821;

import android.content.Context;

public interface ClassNamesProvider {
    String[] getClassNamesArray(Context context);
}
