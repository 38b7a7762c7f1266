/*
 * Accepts only files or directories whose names end in .table, matched case-sensitively.
 */
package server;

import java.io.File;
import java.io.FileFilter;

class TableFileFilter implements FileFilter {

    final FileTableStore owner;

    TableFileFilter(final FileTableStore owner) {
        this.owner = owner;

    }

    public boolean accept(final File pathname) {
        return pathname.getName().endsWith(".table");
    }

}
