/*
 * Value holder for a listed file, exposing its id, name, type, size and icon resource id through
 * getters.
 */
package com.lanvolio.launcher.model;

public class FileItem
{

	private String name;
	private String type;
	private int iconID;
	private Long size;
	private int ID;

	public FileItem(int id, String name, String type, Long size, int iconID)
	{
		this.name = name;
		this.type = type;
		this.size = size;
		this.iconID = iconID;
		this.ID = id;
	}
	
	public int getID()
	{
		return ID;
	}

	public int getIconID()
	{
		return iconID;
	}

	public String getName()
	{
		return name;
	}
	public Long getSize()
	{
		return size;
	}
	public String getType()
	{
		return type;
	}

	/**
	 * This shorter constructor leaves ID at 0 and size null, so getSize() returns null for items
	 * built this way.
	 */
	public FileItem(String name, String type, int icon)
	{
		this.name = name;
		this.type = type;
		iconID = icon;
	}
}
