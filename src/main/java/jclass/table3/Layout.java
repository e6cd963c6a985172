/*
 * Lays out a table's scrollable area and scrollbars. doLayout decides whether each scrollbar is
 * needed from its display mode, the container size and the total cell extents, then sizes the
 * scrollable cell area and clamps the main clip's origins so the view stays inside the content.
 * The two size helpers write a scrollbar's position and length into caller-supplied Point and
 * Dimension objects. It changes shared Table state (cell sizes, scrollbars, top-row and
 * left-column flags), copies the origins to every linked clip, and calls Clip.reshape last.
 */
package jclass.table3;

import java.awt.Dimension;
import java.awt.Point;

class Layout {

    /**
     * Sets only location.x and size.width. When horizsb_attach is 0 the bar is as long as the
     * given width; otherwise it runs from the frozen column label offset to the container's right
     * edge, less the vertical bar width if that bar is shown. For example, container 500, x 60 and
     * vertical bar 16 give a width of 424.
     */
    static void getHorizSBSize(Table table, boolean vertSBVisible, int width,
        Point location, Dimension size) {
        location.x = table.frozenColumnLabelOffset() + table.frame_shadow;
        if (table.horizsb_attach == 0) {
            size.width = width;
            return;
        }
        size.width = table.containerWidth() - location.x;
        if (vertSBVisible) {
            size.width -= table.vertSBwidth();
        }
    }

    /**
     * Mirrors getHorizSBSize for the vertical bar and sets only location.y and size.height.
     */
    static void getVertSBSize(Table table, boolean horizSBVisible, int height,
        Point location, Dimension size) {
        location.y = table.frozenRowLabelOffset() + table.frame_shadow;
        if (table.vertsb_attach == 0) {
            size.height = height;
            return;
        }
        size.height = table.containerHeight() - location.y;
        if (horizSBVisible) {
            size.height -= table.horizSBheight();
        }
    }

    static void doLayout(Table table) {
        int test_width = table.containerWidth();
        int test_height = table.containerHeight();
        int cell_total_width = table.cell_total_width;
        int cell_total_height = table.cell_total_height;
        // A desired width counts only when it is positive and smaller than the container;
        // otherwise the container width is used. Below, actual_width only feeds the zero checks in
        // the need tests.
        int actual_width = 
          (table.desired_width > 0) && (table.desired_width < test_width) ?
          table.desired_width : test_width;
        int actual_height =
          (table.desired_height > 0) && (table.desired_height < test_height) ?
          table.desired_height : test_height;
        Clip c = table.clip;
        boolean vertsb_visible = false;
        boolean horizsb_visible = false;
        boolean need_vertsb = false;
        boolean need_horizsb = false;
        // The frame shadow is counted once per side. Extra row label width adds to the horizontal
        // overhead, and extra column label height adds to the vertical overhead.
        int overhead = 2*table.frame_shadow;
        int lab_overhead = overhead;

        overhead += table.rowLabelExtraWidth();
        lab_overhead += table.colLabelExtraHeight();
        int usable_width = cell_total_width + table.frozenColumnWidth()
          + table.rowLabelWidth() + overhead;
        int usable_height =  cell_total_height + table.frozenRowHeight()
          + table.columnLabelHeight() + lab_overhead;
        // Clamp totals
        usable_width  = Math.min(65534, usable_width);
        // usable_width and usable_height are the full extents needed to show everything without
        // scrolling, capped at 65534.
        usable_height = Math.min(65534, usable_height);
        // A vertical bar is needed when display mode 1 forces it; when the height is zero and
        // visible_rows (with -999 treated as unset) is below the row count; or, in mode 0, when
        // the content is taller than the container and some rows are not frozen.
        if (table.vertsb_display == 1 ||
            (actual_height == 0 &&
             (table.visible_rows != -999 &&
              table.visible_rows < table.rows)) ||
              (table.vertsb_display == 0 &&
                actual_height > 0 &&
                usable_height > test_height &&
                table.frozen_rows < table.rows)) {
            need_vertsb = true;
        }
        if (table.horizsb_display == 1 ||
            (actual_width == 0 &&
             (table.visible_columns != -999 &&
              table.visible_columns < table.columns)) ||
              (table.horizsb_display == 0 &&
               actual_width > 0 &&
               usable_width > test_width &&
               table.frozen_columns < table.columns)) {
            need_horizsb = true;
        }
        // Does the frozen area leave no room for scrollable cells?
        boolean no_frozen_rows =
          table.frozenRowHeight() > 0 &&
          table.frozenRowHeight() >
            test_height -
              table.columnLabelHeight() -
                lab_overhead -
                  table.horizSBheight() ?
          true : false;
        boolean no_frozen_columns =
          table.frozenColumnWidth() > 0 &&
          table.frozenColumnWidth() >
            test_width -
              table.rowLabelWidth() -
                overhead -
                  table.vertSBwidth() ?
          true : false;
        // If the frozen rows or frozen columns alone overflow the room left after labels, overhead
        // and the other bar, both scrollbars are dropped.
        if (no_frozen_rows || no_frozen_columns) {
            need_vertsb = false;
            need_horizsb = false;
        }

        // If we need a vertical scrollbar
        if (need_vertsb && !need_horizsb &&
            table.horizsb_display == 0) {
            // Then we have to see if we need a horizontal scrollbar
            if (test_width > 0 &&
                usable_width > (test_width -
                                table.vertSBwidth() -
                                table.vertsb_offset) &&
                !no_frozen_rows) {
                // Adding the vertical bar narrows the space, which can create a need for a
                // horizontal bar. With container 400, bar 16 and offset 2, 382 is left, so content
                // 390 wide now needs one.
                need_horizsb = true;
            }
        }

        // If we need a horizontal scrollbar
        if (need_horizsb && !need_vertsb
            && table.vertsb_display == 0) {
            // Then we have to see if we need a vertical scrollbar
            if (test_height > 0 &&
                usable_height > (test_height -
                                 table.horizSBheight() -
                                 table.horizsb_offset) &&
                !no_frozen_columns) {
                // Only one of the two second-pass checks can fire, because each requires that the
                // other bar was not already needed.
                need_vertsb = true;
            }
        }

        // Width available for the scrollable cell area
        int actual_size_width =
          test_width-table.rowLabelWidth()-table.frozenColumnWidth()-overhead;
        if (need_vertsb) {
            actual_size_width -= (table.vertSBwidth() + table.vertsb_offset);
            vertsb_visible = true;
        }

        // Height available for the scrollable cell area
        int actual_size_height =
         test_height-table.columnLabelHeight()-table.frozenRowHeight()-lab_overhead;
        if (need_horizsb) {
            actual_size_height -= (table.horizSBheight() + table.horizsb_offset);
            horizsb_visible = true;
        }
        // The area never exceeds the content, so a small table gets a cell area exactly its
        // content size.
        actual_size_width = Math.min(actual_size_width, cell_total_width);
        actual_size_height = Math.min(actual_size_height, cell_total_height);
        Point loc = new Point(0,0);
        Dimension size = new Dimension(0,0);
        Layout.getVertSBSize(table, horizsb_visible, actual_size_height, loc,
          size);
        // cell_height still holds the previous layout's height. If the area grew, the origin moves
        // back by the growth: previous 200, new 250 and origin 100 give 50. A negative result is
        // corrected below.
        if ((table.cell_height < size.height)) {
            c.vert_origin -= size.height - table.cell_height;
        }

        if (cell_total_height > 0) {
            // A pending top_row request sets the origin to that row's offset past the frozen rows,
            // clamped to 0..total. The flag is cleared only when there is content.
            if (table.set_top_row) {
                c.vert_origin = Math.min(Math.max(0,
                  table.rowPosition(table.top_row) -
                    table.rowPosition(table.frozen_rows)), cell_total_height);
            }
            table.set_top_row = false;
        }
        // This stops empty space from showing past the last row. The zero clamp that follows wins
        // when the content is shorter than the visible height.
        if (cell_total_height - c.vert_origin < size.height) {
            c.vert_origin = cell_total_height - size.height;
        }
        if (c.vert_origin < 0) {
            c.vert_origin = 0;
        }

        // The scrollbars are created lazily on the first layout, with a unit increment of 21.
        if (table.vert_sb == null) {
            table.add(table.vert_sb = new TableScrollbar(table, 1));
            table.vert_sb.setUnitIncrement(21);
        }

        int xpos;
        // Position 1 pins the bar to the container's right edge; otherwise the bar sits just after
        // the cell area and its offset.
        if (table.vertsb_position == 1) {
            xpos = test_width - table.vertSBwidth();
        }
        else {
            xpos = actual_size_width + table.rowLabelWidth() +
              table.frozenColumnWidth() + table.vertsb_offset + overhead;
        }
        // A bar that is not needed keeps its position but gets zero size; a needed bar is always
        // 16 pixels thick.
        if (need_vertsb) {
            table.vert_sb.setBounds(xpos, loc.y, 16, size.height);
        }
        else {
            table.vert_sb.setBounds(xpos, loc.y, 0, 0);
        }
        table.vert_sb.setValues(c.vert_origin, actual_size_height,
          0, cell_total_height);
        table.vert_sb.show(need_vertsb);

        // The same loc and size objects are reused. This call overwrites only x and width.
        Layout.getHorizSBSize(table, vertsb_visible, actual_size_width, loc,
          size);
        if ((table.cell_width < size.width)) {
            c.horiz_origin -= size.width - table.cell_width;
        }

        if (cell_total_width > 0) {
            if (table.set_left_column) {
                c.horiz_origin = Math.min(Math.max(0,
                  table.columnPosition(table.left_column) -
                    table.columnPosition(table.frozen_columns)),
                      cell_total_width);
            }
            table.set_left_column = false;
        }
        if ((cell_total_width - c.horiz_origin) < size.width) {
            c.horiz_origin = cell_total_width - size.width;
        }
        if (c.horiz_origin < 0) {
            c.horiz_origin = 0;
        }

        if (table.horiz_sb == null) {
            table.add(table.horiz_sb = new TableScrollbar(table, 0));
            table.horiz_sb.setUnitIncrement(21);
        }
        int ypos;
        if (table.horizsb_position == 1) {
            ypos = test_height - table.horizSBheight();
        }
        else {
            ypos = actual_size_height + table.columnLabelHeight() +
              table.frozenRowHeight() + table.horizsb_offset + lab_overhead;
        }
        if (need_horizsb) {
            table.horiz_sb.setBounds(loc.x, ypos, size.width, 16);
        }
        else {
            table.horiz_sb.setBounds(loc.x, ypos, 0, 0);
        }
        table.horiz_sb.setValues(c.horiz_origin, actual_size_width,
          0, cell_total_width);
        table.horiz_sb.show(need_horizsb);

        // The new sizes are stored so that the next layout can detect growth at the origin
        // adjustments.
        c.width = actual_size_width;
        table.cell_width = c.width;
        c.height = actual_size_height;
        table.cell_height = c.height;

        // Keep clip origins linked
        for (int i = 0; i < table.clip_list.length; i++) {
            // Every clip that scrolls horizontally or vertically takes the main clip's origin on
            // that axis, so all of them stay in step.
            Clip clp = table.clip_list[i];
            if (clp.isHorizontal()) {
                clp.horiz_origin = c.horiz_origin;
            }
            if (clp.isVertical()) {
                clp.vert_origin = c.vert_origin;
            }
        }
        // Reshaping happens only after the sizes and origins are final. The edit handler is moved
        // only when hasText reports true.
        Clip.reshape(table);
        if (table.hasText()) {
            table.editHandler.move(0,0);
        }
    }
}
