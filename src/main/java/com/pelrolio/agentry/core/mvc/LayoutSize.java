/*
 * Holds a width and height pair that is set only in the constructor and read through getters, with
 * toString joining the two with an x.
 */
package com.pelrolio.agentry.core.mvc;

/**
 * A width and a height. For example, width 100 and height 200 print as "100x200".
 */
public class LayoutSize
{
    private int _width;
    private int _height;

    /**
     * Values are kept as given; zero or negative sizes are not rejected.
     */
    public LayoutSize(int width, int height)
    {
        _width = width;
        _height = height;
    }

    public int getWidth()
    {
        return _width;
    }

    public int getHeight()
    {
        return _height;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(_width);
        sb.append("x");
        sb.append(_height);
        return sb.toString();
    }

}
