/*
 * Holds one public, mutable static string on a nested static class.
 */
package com.test;

public class TestInnerClass {

    public static class Inner {

        public static String name = "";
    }
}
