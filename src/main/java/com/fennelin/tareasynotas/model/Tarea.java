package com.fennelin.tareasynotas.model;

/**
 * One task or note row. state, reminder, alarm, category and priority have no setters, so they
 * stay as constructed.
 */
public class Tarea
{
	int id;
	
	String name;
	
	String details;
	
	private int state;
	
	private int reminder;
	
	private int alarm;
	
	String date;
	
	int flag;
	
	int category;
	
	int color;
	
	int priority;
	
	int position;
	/**
	 * Values are stored as given, without checks. Copies are made by passing every getter back in
	 * this same order, so changing the parameter order means updating those copies.
	 */
	public Tarea(int id, String name, String details, int state, int reminder,
	             int alarm, String date, int flag, int category, int color, int priority, int position)
	{
		this.id = id;
		this.name = name;
		this.details = details;
		this.state = state;
		this.reminder = reminder;
		this.alarm = alarm;
		this.date = date;
		this.flag = flag;
		this.category = category;
		this.color = color;
		this.priority = priority;
		this.position = position;
	}
	public int getPosition()
	{
		return position;
	}
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public int getPriority()
	{
		return priority;
	}
	
	public void setColor(int color)
	{
		this.color = color;
	}
	
	public void setDetails(String details)
	{
		this.details = details;
	}
	
	public int getColor()
	{
		return color;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public void setDate(String date)
	{
		this.date = date;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getDetails()
	{
		return details;
	}
	
	public int getState()
	{
		return state;
	}
	
	public int getReminder()
	{
		return reminder;
	}
	
	public int getAlarm()
	{
		return alarm;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public int getFlag()
	{
		return flag;
	}
	
	public int getCategory()
	{
		return category;
	}
}
