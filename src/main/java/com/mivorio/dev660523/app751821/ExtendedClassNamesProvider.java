/*
 * Subtype of ClassNamesProvider that adds no methods of its own.
 */
package com.mivorio.dev660523.app751821;

public interface ExtendedClassNamesProvider extends ClassNamesProvider {
}
