/*
 * Maps the Items table to a model whose rows hold a name and a path; setFilePath only sets fields,
 * and saving is separate.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Items")
public class FileItem extends Model {
    @Column(name = "Name")
    public String name;

    @Column(name = "Path")
    public String path;

    public void setFilePath(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
