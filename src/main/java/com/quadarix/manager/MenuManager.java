package com.quadarix.manager;

/**
 * NavigationManager 的另一个名字
 */
public class MenuManager extends NavigationManager {
}
