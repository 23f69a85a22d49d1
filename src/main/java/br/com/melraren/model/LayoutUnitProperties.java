/*
 * Serializable bean holding the settings of one unit of the page layout: a name, flags for
 * collapse, resize and scroll, and size values. The sizes are kept as strings, and no method here
 * parses or checks them. Each property is a plain field with its getter and setter.
 */
package br.com.melraren.model;

import java.io.Serializable;

/**
 * Propriedades de uma unidade do layout da página.
 */
public class LayoutUnitProperties implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    /**
     * Current state: whether the unit is folded right now.
     */
    private boolean colapsed;
    /**
     * Whether the unit may be folded at all. It is set independently of colapsed, and nothing here
     * stops colapsed being true while colapsible is false.
     */
    private boolean colapsible;
    private boolean resizable;
    /**
     * Height and its bounds are separate strings, and nothing here keeps height between minHeight
     * and maxHeight.
     */
    private String height;
    private String maxHeight;
    private String minHeight;
    /**
     * Width as text, for example "320" or "200", the values LayoutTest sets and expects back.
     */
    private String width;
    private boolean scrollable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isColapsed() {
        return colapsed;
    }

    public void setColapsed(boolean colapsed) {
        this.colapsed = colapsed;
    }

    public boolean isColapsible() {
        return colapsible;
    }

    public void setColapsible(boolean colapsible) {
        this.colapsible = colapsible;
    }

    public boolean isResizable() {
        return resizable;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
