/*
 * Adds an x,y origin to the width and height held by LayoutSize; this class sets the coordinates
 * only in its constructor.
 */
package com.pelrolio.agentry.core.mvc;

public class LayoutFrame extends LayoutSize
{
    private int _x;
    private int _y;

    public LayoutFrame(int x, int y, int width, int height)
    {
        super(width, height);

        _x = x;
        _y = y;
    }

    public int getX()
    {
        return _x;
    }

    public int getY()
    {
        return _y;
    }

    @Override
    public String toString()
    {
        // For x=3, y=4 the text starts "[(3,4) ", followed by LayoutSize's own text and a closing
        // bracket.
        StringBuilder sb = new StringBuilder("[(");
        sb.append(_x);
        sb.append(",");
        sb.append(_y);
        sb.append(") ");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }

}
