/*
 * Binds OffsetRequest to a list of string arrays and adds no behaviour of its own.
 */
package unnamed;

import java.util.List;

public class StringArrayListRequest extends OffsetRequest<List<String[]>> {
}
