package collections;

import java.util.ArrayList;

/**
 * A growable list filled while reading rows, then handed on as it is.
 */
public class ListBuilder extends ArrayList {
}
