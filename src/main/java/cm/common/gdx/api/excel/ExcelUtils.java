/*
 * Reads and writes cells of binary .xls workbooks through Apache POI's HSSF model, handling every
 * cell value as text. Reading walks a column or a row and sends each cell through readCell, which
 * turns numeric, string and blank cells into strings. Writing creates missing rows and cells on
 * demand through writeValue or writeColumn, then writes the whole workbook back to its path.
 * Opening by path gives a new empty workbook when the file does not exist. All members are static
 * and share no state.
 */
package cm.common.gdx.api.excel;

import cm.common.util.io.IoUtils;
import cm.common.util.debug.ErrorLog;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;

public final class ExcelUtils {
    public static String[] readColumn(HSSFSheet sheet, int x) {
        // getLastRowNum is the zero-based index of the last row, so adding one gives the count;
        // rows 0..9 give 10 entries, and absent rows read as "".
        final int rows = sheet.getLastRowNum() + 1;
        String[] values = new String[rows];
        for (int i = 0; i < rows; i++) {
            values[i] = readCell(sheet, x, i);
        }
        return values;
    }

    private static String[] readRow(HSSFSheet sheet, int y) {
        // Row y must exist, or getRow returns null and this line throws NullPointerException; the
        // array gets one slot more than getLastCellNum reports.
        final int columns = sheet.getRow(y).getLastCellNum() + 1;
        String[] values = new String[columns];
        for (short i = 0; i < columns; i++) {
            values[i] = readCell(sheet, i, y);
        }
        return values;
    }

    /**
     * x is the column and y the row; a missing row or missing cell reads as "".
     */
    private static String readCell(HSSFSheet sheet, int x, int y) {
        final HSSFRow row = sheet.getRow(y);
        if (row != null) {
            final HSSFCell hssfCell = row.getCell((short) x);
            if (hssfCell != null) {
                switch (hssfCell.getCellType()) {
                    case NUMERIC: {
                        // The cast truncates toward zero, so 3.7 reads as "3" and -2.9 as "-2".
                        return String.valueOf((int) hssfCell.getNumericCellValue());
                    }
                    case STRING: {
                        final String cellValue = hssfCell.getStringCellValue();
                        // Turns each literal backslash-plus-n pair in the text into a real line
                        // break, so a cell holding a\nb as typed text reads back as two lines.
                        return cellValue == null ? null : cellValue.replace("\\n", "\n");
                    }
                    case BLANK: {
                        return "";
                    }
                    default: {
                        // Formula, boolean, error and other types go to ErrorLog.fail; if that
                        // call returns, control leaves the switch and the method returns "".
                        ErrorLog.fail("Not implemented for type " + hssfCell.getCellType() + " x = " + x + " y = " + y);
                    }
                }
            }
        }
        return "";
    }

    private static HSSFWorkbook openWorkbook(String excelPath) throws IOException {
        HSSFWorkbook wb;
        // A missing file gives an empty workbook without touching the disk; nothing is created
        // until something is saved.
        if (!new File(excelPath).exists()) {
            wb = new HSSFWorkbook();
        } else {
            final FileInputStream file = new FileInputStream(excelPath);
            try {
                wb = new HSSFWorkbook(new POIFSFileSystem(file));
            } finally {
                // Closing runs in finally, so the input file is released even when POI fails to
                // parse it.
                IoUtils.closeQuietly((Closeable) file);
            }
        }
        return wb;
    }

    private static HSSFWorkbook openWorkbook(InputStream inputStream) throws IOException {
        HSSFWorkbook wb;
        wb = new HSSFWorkbook(new POIFSFileSystem(inputStream));
        // The caller's stream is closed here only after parsing succeeds; if the constructor
        // throws, closing is left to the caller.
        IoUtils.closeQuietly((Closeable) inputStream);
        return wb;
    }

    /**
     * Writes items down column columnIndex from row 0 of the first sheet, overwriting any existing
     * cells, then saves to the same path; each failure is printed and swallowed, so the caller
     * gets no signal.
     */
    private static void writeColumn(String excelPath, List<String> items, int columnIndex) {
        try {
            HSSFWorkbook wb;
            if (!new File(excelPath).exists()) {
                wb = new HSSFWorkbook();
            } else {
                final FileInputStream file = new FileInputStream(excelPath);
                try {
                    wb = new HSSFWorkbook(new POIFSFileSystem(file));
                } finally {
                    IoUtils.closeQuietly((Closeable) file);
                }
            }
            // A workbook with no sheets, such as a new one, gets a sheet named "FirstSheet".
            HSSFSheet sheet = wb.getNumberOfSheets() > 0 ? wb.getSheetAt(0) : null;
            if (sheet == null) {
                sheet = wb.createSheet("FirstSheet");
            }
            short x = (short) columnIndex;
            short y = 0;
            for (String item : items) {
                HSSFRow row = sheet.getRow(y);
                if (row == null) {
                    row = sheet.createRow(y);
                }
                HSSFCell cell = row.getCell(x);
                if (cell == null) {
                    cell = row.createCell(x);
                }

                cell.setCellValue(item);
                y++;
            }

            FileOutputStream out;
            try {
                // The input stream is already closed, so the same path can be reopened for output;
                // the whole file is rewritten.
                out = new FileOutputStream(excelPath);
                try {
                    wb.write(out);
                } finally {
                    IoUtils.closeQuietly((Closeable) out);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the file at excelPath with wb; an IOException is printed, not thrown.
     */
    private static void saveWorkbook(String excelPath, HSSFWorkbook wb) {
        FileOutputStream out;
        try {
            out = new FileOutputStream(excelPath);
            try {
                wb.write(out);
            } finally {
                IoUtils.closeQuietly((Closeable) out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one string per row down column x, starting at startRow.
     */
    private static void writeStrings(HSSFSheet sheet, int startRow, int x, String[] strings) {
        int y = startRow;
        for (String text : strings) {
            writeValue(sheet, x, y, text);
            y++;
        }
    }

    /**
     * Writes one value per column across row y, starting at startX.
     */
    private static void writeValues(HSSFSheet sheet, int startX, int y, Object... strings) {
        int x = startX;
        for (Object text : strings) {
            writeValue(sheet, x, y, text);
            x++;
        }
    }

    private static void writeValue(HSSFSheet sheet, int x, int y, Object text) {
        HSSFRow row = sheet.getRow(y);
        if (row == null) {
            row = sheet.createRow(y);
        }
        HSSFCell cell = row.getCell((short) x);
        if (cell == null) {
            cell = row.createCell((short) x);
        }
        // String.valueOf turns null into the text "null" and 5 into "5", so every cell written
        // here is a string cell and readCell reads it back through its STRING case.
        String value = String.valueOf(text);
        cell.setCellValue(value);

    }
}
