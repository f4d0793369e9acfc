/*
 * Immutable pair of a display name and a double value, both final and set only by the constructor.
 */
package cn.com.obnenex.base;

/**
 * 类说明：下拉选择框的一项（名称和数值）
 */
public class Fruit {
    private final String name;
    private final double price;

    public Fruit(String name, double price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }
}
