/*
 * Holds an array of command-line strings in one public field.
 */
package com.gardanex.test;

public class CommandInfo {
    public String[] commandlines;
}
