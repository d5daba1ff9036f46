/*
 * Keeps the app's tasks and task lists in a local SQLite database and tracks what still has to be
 * sent to a server. Each task and list row carries an internet id and two flags: sync_estado marks
 * a row with changes, and pendiente_insercion marks a row not yet inserted remotely.
 * getPendingTasks and getPendingLists return rows with either flag set, and updateTaskSync and
 * updateListSync write the internet id and both flags for one row. Deletions made through
 * deleteTask and deleteList are logged in the borrar table, read back with getDeletions and
 * cleared with removeDeletion or clearDeletions. Names pass through DeviceInfo.sanitize on every
 * insert and update.
 */
package com.fennelin.tareasynotas.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Created in the constructor and used only for its sanitize method on names before they are
     * written.
     */
    DeviceInfo deviceInfo;

    // Column names
    public static final String TAREA_ID = "tarea_id";
    public static final String NOMBRE = "nombre";
    public static final String TEXTO = "texto";
    public static final String ID_INTERNET = "id_internet";
    public static final String SYNC_ESTADO = "sync_estado";
    public static final String PENDIENTE_INSERCION = "pendiente_insercion";
    public static final String FECHA_RECORDATORIO = "fecharecordatorio";
    public static final String TIPO = "tipo";
    public static final String ORDEN = "orden";
    public static final String ESTADO = "estado";
    public static final String LISTA_ID = "lista_id";
    public static final String COLOR = "color";

    public static final String DATABASE_NAME = "tareasynotas.db";
    public static final String TABLE_NAME = "tarea";
    public static final String LIST_TABLE_NAME = "lista";

    // Database Version
    public static final int DATABASE_VERSION = 5;

    /**
     * The database file is opened lazily by getWritableDatabase or getReadableDatabase; when the
     * stored version is below DATABASE_VERSION, SQLiteOpenHelper runs onUpgrade instead of
     * onCreate.
     */
    public DatabaseHelper(Context applicationcontext)
    {
        super(applicationcontext, DATABASE_NAME, null, DATABASE_VERSION);

        deviceInfo=new DeviceInfo(applicationcontext);
    }

    // Creating Table
    @Override
    public void onCreate(SQLiteDatabase database) {
        String query;
        // The column order here sets the positions that getUnlistedTasks and getTasksByList read
        // with cursor.getInt(0..11) from SELECT *, so new columns must be appended at the end.
        query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (";
        query += TAREA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,";
        query += NOMBRE + " TEXT,";
        query += TEXTO + " TEXT,";
        query += ID_INTERNET + " INTEGER,";
        query += SYNC_ESTADO + " INTEGER,";
        query += PENDIENTE_INSERCION + " INTEGER,";
        query += FECHA_RECORDATORIO + " TEXT,";
        query += TIPO + " INTEGER,";
        query += ORDEN + " INTEGER,";
        query += ESTADO + " INTEGER, ";
        query += LISTA_ID + " INTEGER, ";
        query += COLOR + " INTEGER)";
        database.execSQL(query);

        String query2;
        // lista_id is the key here and also the column in tarea that links a task to its list;
        // there is no foreign key, so a list's tasks are removed only through deleteTasksOfList.
        query2 = "CREATE TABLE IF NOT EXISTS " + LIST_TABLE_NAME + " (";
        query2 += LISTA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,";
        query2 += NOMBRE + " TEXT,";
        query2 += ID_INTERNET + " INTEGER,";
        query2 += SYNC_ESTADO + " INTEGER,";
        query2 += ORDEN + " INTEGER,";
        query2 += PENDIENTE_INSERCION + " INTEGER)";
        database.execSQL(query2);

        String query3;
        // borrar logs deleted rows: tabla holds a short code (TAR for tasks and LIS for lists, as
        // written by deleteTask and deleteList) and id holds the local row id as text.
        query3 = "CREATE TABLE IF NOT EXISTS borrar (";
        query3 += "tabla TEXT,";
        query3 += "id TEXT)";
        database.execSQL(query3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This branch runs only when upgrading to version 2 or lower, so with DATABASE_VERSION at
        // 5 it is skipped on every upgrade of the current build.
        if (newVersion<=2)
        {
            // Incluir el indice
            db.execSQL(" CREATE INDEX orden ON "+TABLE_NAME+" ("+ORDEN+" ASC)");
        }

        // Covers every upgrade from version 5 or below; the DEFAULT 0 gives existing rows a value
        // of 0 in the new orden and color columns.
        if (oldVersion<=5)
        {
            // Each try swallows the "duplicate column" error of a column that already exists, so
            // one column already there does not keep the other from being added.
            try {
                // Ahora tenemos ORDEN en LISTARS

                db.execSQL("ALTER TABLE " + LIST_TABLE_NAME + " ADD COLUMN "+ ORDEN +" INTEGER DEFAULT 0");
            } catch (Exception ex) {}
            try {
                // El color
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN "+ COLOR +" INTEGER DEFAULT 0");
            } catch (Exception ex) {}
        }
    }


    // Inserting task
    public long insertTask(Tarea tarea, boolean modo)
    {
        // Returns the new tarea_id from insert, or -1 if SQLite rejects the row.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Task names are stored lowercased, trimmed and sanitized, so " Buy 'Milk' " becomes "buy
        // 'milk'" and then "buy milk".
        values.put(NOMBRE, deviceInfo.sanitize(tarea.getName().toLowerCase().trim()));
        values.put(ID_INTERNET, tarea.getInternetId());

        // With modo true the new row has both flags set, so getPendingTasks returns it; with false
        // both flags are 0. The internet id from the object is stored in either case.
        if (modo)
        {
            values.put(SYNC_ESTADO, 1);
            values.put(PENDIENTE_INSERCION, 1);
        }
        else
        {
            values.put(SYNC_ESTADO, 0);
            values.put(PENDIENTE_INSERCION, 0);
        }

        values.put(TEXTO, tarea.getText() );
        values.put(FECHA_RECORDATORIO, tarea.getReminderDate());

        values.put(TIPO, tarea.getType() );
        values.put(ORDEN, tarea.getOrder() );
        values.put(COLOR, tarea.getColor() );
        values.put(ESTADO, tarea.getState() );
        values.put(LISTA_ID, tarea.getListId() );

        // Inserting Row

        long id = db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection

        return id;
    }

    // Inserting list
    public long insertList(TaskList lista, boolean modo)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // List names are trimmed and sanitized but, unlike task names, keep their case.
        values.put(NOMBRE, deviceInfo.sanitize(lista.getName().trim()));

        // With modo true the internet id column is left unset (NULL) and only pendiente_insercion
        // is raised; with false the object's internet id is stored and both flags are 0.
        if (modo)
        {
            values.put(SYNC_ESTADO, 0);
            values.put(PENDIENTE_INSERCION, 1);
        }
        else
        {
            values.put(SYNC_ESTADO, 0);
            values.put(PENDIENTE_INSERCION, 0);
            values.put(ID_INTERNET, lista.getInternetId());
        }

        // Inserting Row
        long id = db.insert(LIST_TABLE_NAME, null, values);
        db.close(); // Closing database connection

        return id;
    }

    // Count the other lists with the same name
    public int countListsByName(String nombre, int idlista)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        // The row whose id is idlista is left out, so a list is not counted against its own name.
        // For example, two lists named "home" with ids 1 and 2 give countListsByName("home", 1) =
        // 1. Passing 0 counts every list with that exact, case-sensitive name, because
        // AUTOINCREMENT ids start at 1.
        String q="SELECT * FROM "+LIST_TABLE_NAME+" WHERE "+NOMBRE+"=? AND "+LISTA_ID+"<>"+idlista;
        Cursor cursor = db.rawQuery(q, new String[]{String.valueOf(nombre)});
        int cuantos = cursor.getCount();
        cursor.close();
        return cuantos;
    }

    // Delete all pending deletions
    public void clearDeletions()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // A null where clause deletes every row of borrar.
        db.delete("borrar", null, null);
        // Closing database connection
        db.close();
    }

    public void removeDeletion(String tabla, String id)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every log row with this exact table code and id, including duplicate rows.
        String q="tabla=? AND id=? ";

        db.delete("borrar", q, new String[]{String.valueOf(tabla), String.valueOf(id)} );
        // Closing database connection
        db.close();
    }

    public void addDeletion(String tabla, String id)
    {
        // No duplicate check is made, so logging the same code and id twice leaves two rows.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values;
        values = new ContentValues();
        values.put("tabla", tabla);
        values.put("id", id);
        db.insert("borrar", null, values);
    }

    // Delete task
    public void deleteTask(int idtarea)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // The deletion is logged with code TAR before the row is removed, and it is logged even if
        // no task has this id.
        addDeletion("TAR", idtarea+"");

        db.delete(TABLE_NAME, TAREA_ID + " = ?", new String[]{String.valueOf(idtarea)});

        // Closing database connection
        db.close();
    }

    // Delete list
    public void deleteList(int idlista)
    {
        // The list's tasks are removed first and are not logged in borrar one by one; only the
        // list itself is logged, with code LIS.
        deleteTasksOfList(idlista);

        addDeletion("LIS", idlista+"");

        // deleteTasksOfList has closed its connection, so the handle is fetched again after it
        // returns.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(LIST_TABLE_NAME, LISTA_ID + " = ?", new String[]{String.valueOf(idlista)});
        db.close();
    }

    public void deleteListByInternetId(int idinternet)
    {
        // Obtener el id.
        int id=getListIdByInternetId(idinternet);

        // Borrar sus tareas primero.
        if (id>0)
        {
            // getListIdByInternetId returns 0 when no list has this internet id, and the task
            // delete is skipped in that case. Unlike deleteList, neither the tasks nor the list
            // are logged in borrar.
            deleteTasksOfList(id);
        }

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every list row that carries this internet id.
        db.delete(LIST_TABLE_NAME, ID_INTERNET + " = ?", new String[]{String.valueOf(idinternet)});
        db.close();
    }

    public void deleteTasksByInternetId(int idinternet)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches tarea.id_internet, so every task with that internet id is removed; no borrar
        // entry is written.
        db.delete(TABLE_NAME, ID_INTERNET + " = ?", new String[]{String.valueOf(idinternet)});
        db.close();
    }

    // Marks every task as pending insertion and clears its internet id
    public int markAllTasksPending()
    {
        // The null where clause applies the change to every task: both flags become 1 and the
        // internet id becomes 0. The next getPendingTasks therefore returns all tasks. Returns the
        // number of rows changed.
        int cuantos=0;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(SYNC_ESTADO, 1);
        values.put(ID_INTERNET, 0);
        values.put(PENDIENTE_INSERCION, 1);

        // updating row
        cuantos= db.update(TABLE_NAME, values, null, null);

        return cuantos;
    }

    public int markAllListsPending()
    {
        // The same reset as markAllTasksPending, applied to every list.
        int cuantos=0;

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(SYNC_ESTADO, 1);
        values.put(ID_INTERNET, 0);
        values.put(PENDIENTE_INSERCION, 1);

        // updating row
        cuantos= db.update(LIST_TABLE_NAME, values, null, null);

        return cuantos;
    }

    public int updateTask(Tarea tarea, boolean modo)
    {
        // pendiente_insercion is not touched, so a task still waiting for insertion keeps that
        // flag. The internet id is always overwritten from the object. Returns the number of rows
        // updated, which is 0 if no task has tarea.getId().
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(NOMBRE, deviceInfo.sanitize(tarea.getName().toLowerCase().trim()));
        values.put(ID_INTERNET, tarea.getInternetId());

        // modo true raises sync_estado so the edit appears in getPendingTasks; false clears it.
        if (modo)
        {
            values.put(SYNC_ESTADO, 1);
        }
        else
        {
            values.put(SYNC_ESTADO, 0);
        }

        values.put(TEXTO, tarea.getText() );
        values.put(FECHA_RECORDATORIO, tarea.getReminderDate());
        values.put(TIPO, tarea.getType() );
        values.put(ORDEN, tarea.getOrder() );
        values.put(COLOR, tarea.getColor() );
        values.put(ESTADO, tarea.getState() );
        values.put(LISTA_ID, tarea.getListId() );

        // updating row
        return db.update(TABLE_NAME, values, TAREA_ID + " = ?", new String[]{String.valueOf(tarea.getId())});
    }

    public int updateList(TaskList lista, boolean modo)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // Unlike insertList, the name is not trimmed here.
        values.put(NOMBRE, deviceInfo.sanitize(lista.getName()));

        // With modo true, the internet id is left unchanged; otherwise it is overwritten from the
        // object.
        if (modo)
        {
            values.put(SYNC_ESTADO, 1);
        }
        else
        {
            values.put(SYNC_ESTADO, 0);
            values.put(ID_INTERNET, lista.getInternetId());
        }

        // updating row
        return db.update(LIST_TABLE_NAME, values, LISTA_ID + " = ?", new String[]{String.valueOf(lista.getId())});
    }

    // Actualizar estado
    public int updateTaskState(int idTarea, int nuevoestado)
    {
        // Raising sync_estado marks the state change for getPendingTasks. The int id is
        // concatenated into the where clause, and the result is 0 or 1 because tarea_id is the
        // key.
        SQLiteDatabase db = this.getWritableDatabase();
        int cuantos;

        ContentValues values = new ContentValues();

        values.put(ESTADO, nuevoestado);
        values.put(SYNC_ESTADO, 1);

        // updating row
        cuantos=db.update(TABLE_NAME, values, TAREA_ID+"="+idTarea, null);

        return cuantos;
    }

    // Actualizar sincro y id internet
    public int updateTaskSync(int id_inter, int sync, int pen, int idTarea)
    {
        // Writes all three sync fields for one task. For example, (42, 0, 0, 7) stores internet id
        // 42 on task 7 and clears both flags, which takes the task out of getPendingTasks.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ID_INTERNET, id_inter);
        values.put(SYNC_ESTADO, sync);
        values.put(PENDIENTE_INSERCION, pen);

        // updating row
        return db.update(TABLE_NAME, values, TAREA_ID + " = ?", new String[]{String.valueOf(idTarea)});
    }

    public int updateListSync(int id_inter, int sync, int pen, int idLista)
    {
        // The list counterpart of updateTaskSync, keyed by lista_id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(ID_INTERNET, id_inter);
        values.put(SYNC_ESTADO, sync);
        values.put(PENDIENTE_INSERCION, pen);

        // updating row
        return db.update(LIST_TABLE_NAME, values, LISTA_ID + " = ?", new String[]{String.valueOf(idLista)});
    }

    // Actualizar orden
    public int updateTaskOrder(int idTarea, int orden)
    {
        // A new position also raises sync_estado, so the reordering is reported as pending.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SYNC_ESTADO, 1);
        values.put(ORDEN, orden);

        // updating row
        return db.update(TABLE_NAME, values, TAREA_ID + " = ?", new String[]{String.valueOf(idTarea)});
    }

    // Actualizar orden
    public int updateListOrder(int idLista, int orden)
    {
        // Works like updateTaskOrder, but on the lista table.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(SYNC_ESTADO, 1);
        values.put(ORDEN, orden);

        // updating row
        return db.update(LIST_TABLE_NAME, values, LISTA_ID + " = ?", new String[]{String.valueOf(idLista)});
    }

    // Delete tareas de una lista
    public void deleteTasksOfList(int idlista)
    {
        // Removes every task whose lista_id matches, whatever its tipo, and writes nothing to
        // borrar.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, LISTA_ID + " = ?", new String[]{String.valueOf(idlista)});
        db.close();
    }

    // Retrieve all pending deletions
    public Cursor getDeletions()
    {
        // The cursor is returned open and the caller must close it; each row holds tabla and then
        // id.
        SQLiteDatabase db = this.getWritableDatabase();
        String q="SELECT * FROM borrar";
        Cursor c= db.rawQuery(q, null);
        return c;
    }

    // Retrieve all pending lists
    public Cursor getPendingLists()
    {
        // A list is returned if it was never inserted remotely or if it has unsent changes. The
        // caller must close the cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        String q="SELECT * FROM "+LIST_TABLE_NAME+" WHERE "+PENDIENTE_INSERCION+"=1 OR "+SYNC_ESTADO+"=1  ";
        Cursor c= db.rawQuery(q, null);
        return c;
    }

    // Retrieve all pending tasks
    public Cursor getPendingTasks()
    {
        // Uses the same rule as getPendingLists, applied to tasks; the columns come in table
        // order.
        SQLiteDatabase db = this.getWritableDatabase();
        String q="SELECT * FROM "+TABLE_NAME+" WHERE "+PENDIENTE_INSERCION+"=1 OR "+SYNC_ESTADO+"=1  ";
        Cursor c= db.rawQuery(q, null);
        return c;
    }

    // Retrieve all lists
    public List<TaskList> getAllLists() {
        // Lists are ordered by orden, with ties broken by name; an empty table gives an empty
        // list.
        List<TaskList> lista = new ArrayList<TaskList>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT * FROM "+LIST_TABLE_NAME + " ORDER BY "+ORDEN+", "+NOMBRE+" ";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if ((cursor.getCount()>0) && (cursor.moveToFirst())) {
            do {
                // Reads the first five columns by position from SELECT *, so the result depends on
                // the column order of the lista table.
                TaskList tarea = new TaskList(cursor.getInt(0), cursor.getString(1),
                        cursor.getInt(2), cursor.getInt(3), cursor.getInt(4));

                // Adding list
                lista.add(tarea);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return todo list
        return lista;
    }

    // Retrieve a task
    public Tarea getTask (int id) {
        Tarea f;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_NAME,
                new String[]{TAREA_ID, NOMBRE, TEXTO, ID_INTERNET, SYNC_ESTADO, PENDIENTE_INSERCION, FECHA_RECORDATORIO, TIPO, ORDEN, ESTADO, LISTA_ID, COLOR},
                TAREA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);

        // When no row matches, the caller gets this placeholder with id 0 and empty strings
        // instead of null.
        f = new Tarea(0, "", "", 0, 0, 0, "", 0, 0, 0, 0, 0);
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();

            // Columns are read by position in the order of the projection above, except color,
            // which is looked up by name.
            f = new Tarea(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getInt(7),
                    cursor.getInt(8), cursor.getInt(9), cursor.getInt(10),
                    cursor.getInt( cursor.getColumnIndex(COLOR)) );
        }
        cursor.close();

        // return todo
        return f;
    }

    // Retrieve a list
    public TaskList getList (int id) {
        TaskList f;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(LIST_TABLE_NAME,
                new String[]{LISTA_ID, NOMBRE, ID_INTERNET, SYNC_ESTADO, PENDIENTE_INSERCION},
                LISTA_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);

        // Placeholder with id 0, returned when no list has this id.
        f = new TaskList(0, "", 0, 0, 0);
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();

            f = new TaskList(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                    cursor.getInt(3), cursor.getInt(4));
        }
        cursor.close();

        // return todo
        return f;
    }

    // Encontrar de id internet
    public int getListIdByInternetId(int idinternet)
    {
        int resultado=0;
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query(LIST_TABLE_NAME,
                new String[]{LISTA_ID},
                "id_internet=?", new String[]{String.valueOf(idinternet)}, null, null, null, null);

        // If several lists share the internet id, the first row returned wins; 0 means none was
        // found, and no AUTOINCREMENT id uses that value.
        if (cursor.getCount() > 0)
        {
            cursor.moveToFirst();
            resultado=cursor.getInt(0);
        }
        cursor.close();
        return resultado;
    }


    // Retrieve all tasks of type 0
    public List<Tarea> getUnlistedTasks() {
        List<Tarea> lista = new ArrayList<Tarea>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT * FROM "+TABLE_NAME + " WHERE tipo=0 ORDER BY nombre ";

        // Returns the tipo 0 tasks in name order, whatever their lista_id, and reads columns 0..11
        // by position from SELECT *.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if ((cursor.getCount()>0) && (cursor.moveToFirst())) {
            do {
                Tarea f = new Tarea(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6),
                        cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));

                // Adding task to list
                lista.add(f);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return todo list
        return lista;
    }

    // Retrieve tareas
    public List<Tarea> getTasksByList(int idlista) {
        List<Tarea> lista = new ArrayList<Tarea>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT * FROM "+TABLE_NAME ;
        // Only tipo 1 tasks of the given list are returned, sorted by orden and then name; q
        // starts with WHERE and is joined to the select with a space.
        String q ="WHERE tipo=1 AND lista_id="+idlista+" ORDER BY orden, nombre";

        Cursor cursor = db.rawQuery(selectQuery+" "+q, null);

        // looping through all rows and adding to list
        if ((cursor.getCount()>0) && (cursor.moveToFirst())) {
            do {
                Tarea f = new Tarea(cursor.getInt(0), cursor.getString(1),
                        cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), cursor.getString(6),
                        cursor.getInt(7), cursor.getInt(8), cursor.getInt(9), cursor.getInt(10), cursor.getInt(11));

                // Adding task to list
                lista.add(f);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // return todo list
        return lista;
    }
}
