package lorvario.util.dataio;

import java.util.ArrayList;
import java.util.List;

/**
 * Text grid provides a handy means for rendering text art within
 * fixed-sized rectangle.
 * 
 */
public final class TextGrid
{
// ------------------------------ FIELDS ------------------------------

    int originX = 0;

    int originY = 0;

    /**
     * toString appends this after every row, including the last.
     */
    String lineSeparator = "\r\n";

    int width;
    int height;
    List<char[]> rows;

// -------------------------- OTHER METHODS --------------------------

    private TextGrid(int width, int height)
    {
        this.width = width;
        this.height = height;
        rows = new ArrayList<char[]>(height);
        for (int j = 0; j < height; j++)
        {
            rows.add(new char[width]);
        }
    }

    private int getOriginX()
    {
        return originX;
    }

    private void setOriginX(int originX)
    {
        this.originX = originX;
    }

    private int getOriginY()
    {
        return originY;
    }

    private void setOriginY(int originY)
    {
        this.originY = originY;
    }

    private void setOrigin(int originX, int originY)
    {
        this.originX = originX;
        this.originY = originY;
    }

    private String getLineSeparator()
    {
        return lineSeparator;
    }

    private void setLineSeparator(String lineSeparator)
    {
        this.lineSeparator = lineSeparator;
    }

    private int getWidth()
    {
        return width;
    }

    private int getHeight()
    {
        return height;
    }

    @Override
    public final String toString()
    {
        // The capacity is exact: width 10 and height 3 with "\r\n" gives 30 + 6 = 36 chars.
        StringBuilder sb = new StringBuilder(width * height + lineSeparator.length() * height);
        for (int j = 0; j < height; j++)
        {
            sb.append(rows.get(j));
            sb.append(lineSeparator);
        }
        return sb.toString();
    }

    private void putText(int x, int y, String text)
    {
        char[] row = rows.get(originY + y);
        for (int i = 0, len = text.length(); i < len; i++)
        {
            row[originX + x + i] = text.charAt(i);
        }
    }

    private void putCenteredText(int x, int y, String text)
    {
        // Centering starts the text half its length to the left: "abcde" at x=10 starts at 8 and
        // covers 8..12, while the even-length "abcd" also starts at 8 and covers 8..11, so it
        // leans right.
        x -= text.length() / 2;
        char[] row = rows.get(originY + y);
        for (int i = 0, len = text.length(); i < len; i++)
        {
            row[originX + x + i] = text.charAt(i);
        }
    }

    private void putVerticalText(int x, int y, String text)
    {
        for (int i = 0, len = text.length(); i < len; i++)
        {
            // Each character goes one row further down, so the text needs y + length rows below
            // the origin.
            rows.get(originY + y + i)[originX + x] = text.charAt(i);
        }
    }

    /**
     * The ranges are half-open, [x, x+w) and [y, y+h), so a zero or negative w or h writes
     * nothing.
     */
    private void fillRect(int x, int y, int w, int h, char pattern)
    {
        for (int i = y; i < y + h; i++)
        {
            char[] row = rows.get(originY + i);
            for (int j = x; j < x + w; j++)
            {
                row[originX + j] = pattern;
            }
        }
    }
}
