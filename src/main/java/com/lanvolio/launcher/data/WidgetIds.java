/*
 * ActiveAndroid model that holds one stored widget id; the field id is stored in the widgetId
 * column.
 */
package com.lanvolio.launcher.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "WidgetIdsTable")
public class WidgetIds extends Model {

    @Column(name = "widgetId")
    public int id;

    public void setWidgetIdsTable(int id_) {
        this.id = id_;
    }
}
