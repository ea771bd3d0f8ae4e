/*
 * Test helpers that read a screen's private widget fields by reflection and pick a navigation
 * child by its type.
 */
package cn.com.evtevia.offlinetool.mainwindow.workspace;

import cn.com.evtevia.offlinetool.datamodel.navtree.NavTreeNode;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * 测试用：读取界面的私有控件，按类型找子节点
 */
public final class ScreenWidgets {

    private ScreenWidgets() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T widget(Object screen, String name) throws Exception {
        Class<?> type = screen.getClass(); // 控件可在父类中声明（BusiFram/BusiElectric 继承 BusiTopComponent）
        // Climbs from the runtime class to the first class that declares a field with this name;
        // if none does, the loop stops at Object and getDeclaredField throws NoSuchFieldException.
        while (type.getSuperclass() != null && Arrays.stream(type.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) {
            type = type.getSuperclass();
        }
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    public static NavTreeNode child(NavTreeNode node, String type) {
        // Returns the first child whose type equals the argument, so a child with a null type
        // never matches; with no match it throws.
        for (NavTreeNode c : node.getChildren()) {
            if (type.equals(c.getType())) {
                return c;
            }
        }
        throw new IllegalArgumentException(node + " 下没有 " + type);
    }
}
