/*
 * Mutable page format whose setters copy a given size and insets into the inherited objects and
 * ignore null arguments. changeOrientation builds an independent copy from a cloned size and
 * cloned insets, keeps the printer name, and swaps width and height only when moving between
 * orientations 0 and 1.
 */
package oracle.bm.render.print;

import oracle.bm.render.geom.MRDimension;
import oracle.bm.render.geom.MRInsets;

public class MRDocumentPageFormat extends MRBasePageFormat {
    public MRDocumentPageFormat() {
    }

    public void setPrinterName(String s) {
        m_printerName = s;
    }

    public void setPageSize(MRDimension d) {
        if (d != null) {
            m_pageSize.setSize(d);
        }
    }

    public void setInsets(MRInsets i) {
        if (i != null) {
            m_insets.setInsets(i);
        }
    }

    /**
     * For example, a 612 by 792 page in orientation 0 asked for orientation 1 comes back as 792 by
     * 612; asking for the current orientation, or any other pair, keeps the size.
     */
    public MRDocumentPageFormat changeOrientation(int orientation) {
        MRDocumentPageFormat result = new MRDocumentPageFormat();
        result.setInsets((MRInsets) getInsets().clone());
        result.setOrientation(orientation);
        result.setPageSize((MRDimension) getPageSize().clone());
        result.setPrinterName(getPrinterName());
        MRDimension pageSize = result.getPageSize();
        result.getInsets();
        // swap width and height when switching between orientations 0 and 1
        if ((orientation == 1 && getOrientation() == 0) ||
            (orientation == 0 && getOrientation() == 1)) {
            float s = pageSize.width;
            pageSize.width = pageSize.height;
            pageSize.height = s;
            result.setPageSize(pageSize);
        }
        return result;
    }
}
