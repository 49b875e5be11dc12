/*
 * Question entry with a title, content and an opened flag, held in public fields.
 */
package com.evledex.tos;

/**
 * 常见问题
 *
 */
public class CommonQsTo {
    public String title;
    public String content;
    public boolean opened;
}
