/*
 * Holds one album entry (path, display name, label and item count) and derives the name from the
 * path whenever a path is set.
 */
package com.bravivia.sportsonline.widget;

public class AlbumItem
{

    private String path = null;
    private String name = null;
    private String label = null;
    private int count = 0;

    public String getPath()
    {
        return path;
    }

    public void setCount(int i)
    {
        count = i;
    }

    public void setPath(String s)
    {
        path = s;
        if(path != null)
        {
            int i = path.lastIndexOf("/");
            // Requiring i > 0 means "/a/b.jpg" yields name "b.jpg", while "/b.jpg" or "b.jpg"
            // leave the current name untouched; a later setName overrides the derived name.
            if(i > 0)
                name = path.substring(i + 1);
        }
    }

    public String getName()
    {
        return name;
    }

    public void setName(String s)
    {
        name = s;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String s)
    {
        label = s;
    }

    public int getCount()
    {
        return count;
    }
}
