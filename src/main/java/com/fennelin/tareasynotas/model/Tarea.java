package com.fennelin.tareasynotas.model;

/**
 * One task or note row. The constructor takes the columns of the tarea table in their order, and
 * every getter and setter reads and writes the slot of its own column; several columns are known
 * under more than one name.
 */
public class Tarea
{
	int id;
	
	String name;
	
	String details;
	
	private int internetId;
	
	private int reminder;
	
	private int alarm;
	
	String date;
	
	int flag;
	
	int category;
	
	int state;
	
	int priority;
	
	int color;
	/**
	 * Values are stored as given, without checks. Copies are made by passing back the getter of
	 * each slot in this same order, so changing the parameter order means updating those copies.
	 */
	public Tarea(int id, String name, String details, int internetId, int reminder,
	             int alarm, String date, int flag, int category, int state, int priority, int color)
	{
		this.id = id;
		this.name = name;
		this.details = details;
		this.internetId = internetId;
		this.reminder = reminder;
		this.alarm = alarm;
		this.date = date;
		this.flag = flag;
		this.category = category;
		this.state = state;
		this.priority = priority;
		this.color = color;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setNombre(String name)
	{
		this.name = name;
	}
	
	/** The list id (lista_id). */
	public int getPriority()
	{
		return priority;
	}
	
	public int getIdLista()
	{
		return priority;
	}
	
	public int getListId()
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
	
	public void setNota(String details)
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
	
	public void setFecha(String date)
	{
		this.date = date;
	}
	
	public int getId()
	{
		return id;
	}
	
	/** The type (tipo): 1 a task in a list, 0 a note. */
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	
	public void setTipo(int flag)
	{
		this.flag = flag;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getNombre()
	{
		return name;
	}
	
	public String getDetails()
	{
		return details;
	}
	
	public String getNota()
	{
		return details;
	}
	
	public String getText()
	{
		return details;
	}
	
	public int getInternetId()
	{
		return internetId;
	}
	
	/** The finished flag (estado): 1 finished, 0 not. */
	public int getState()
	{
		return state;
	}
	
	public int getFinalizada()
	{
		return state;
	}
	
	public void setFinalizada(int state)
	{
		this.state = state;
	}
	
	/** The sync flag (sync_estado). */
	public int getReminder()
	{
		return reminder;
	}
	
	/** The pending insertion flag (pendiente_insercion). */
	public int getAlarm()
	{
		return alarm;
	}
	
	public String getDate()
	{
		return date;
	}
	
	public String getFecha()
	{
		return date;
	}
	
	public String getReminderDate()
	{
		return date;
	}
	
	public int getFlag()
	{
		return flag;
	}
	
	public int getType()
	{
		return flag;
	}
	
	/** The order (orden). */
	public int getCategory()
	{
		return category;
	}
	
	public int getOrder()
	{
		return category;
	}
}
