package com.fennelin.tareasynotas.Sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.fennelin.tareasynotas.R;
import com.fennelin.tareasynotas.Volley.AppController;
import com.fennelin.tareasynotas.Volley.JsonPostRequest;
import com.fennelin.tareasynotas.Volley.NetworkChecker;
import com.fennelin.tareasynotas.database.DatabaseHelper;
import com.fennelin.tareasynotas.model.Tarea;
import com.fennelin.tareasynotas.model.TaskList;
import com.fennelin.tareasynotas.util.DeviceInfo;
import com.fennelin.tareasynotas.util.PrefsHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync runs as a chain of Volley requests, each started from the previous response. With upload,
 * local changes go to the server first, then server data is fetched and applied, then that receipt
 * is confirmed, then the notification is shown. Without upload the chain starts at the fetch.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "SyncAdapter";

    ContentResolver resolver;

    DatabaseHelper base;
    Boolean sonidonotificacion;
    NetworkChecker networkChecker;
    private Gson gson = new Gson();

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
       resolver = context.getContentResolver();
    }
    /*****************************************************************************
     * 1) Solicitud POST al servidor PHP solicitando los datos remotos (actualizacion remota)
     ******************************************************************************/
    private void requestServerData() {

        DeviceInfo info = new DeviceInfo(getContext());

        // Parametros requeridos
        Map<String, String> objetoJson2send = new HashMap<String, String>();
        objetoJson2send.put("im", info.getDeviceId());
        objetoJson2send.put("iid", DeviceInfo.getInstallationId(getContext()));
        objetoJson2send.put("phid", PrefsHelper.getString(getContext(), "phid", ""));
        objetoJson2send.put("vn", "1.0");
        // vc is sent as a string here but as a number in the upload body.
        objetoJson2send.put("vc", String.valueOf(6));

        // Creamos la solicitud POST JSON
        Log.d(TAG, "Actualizando el cliente. OBTENGO DATOS -----------------------");
        JsonPostRequest request = new JsonPostRequest(Request.Method.POST, "https://www.tasks-sync.example/app/obtenerdatos.php", objetoJson2send, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null response is dropped without ending or retrying the chain.
                if (response != null) {
                    handleServerResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Los errores de conexion se ignoran
            }
        });

        // Limitamos el numero de intentos de envío
        int socketTimeout = 3000;
        // A 3000 ms timeout, one retry and a backoff multiplier of 1 allow at most two attempts,
        // each waiting 3000 ms.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
        request.setRetryPolicy(policy);

        // Encolamos la solicitud al singleton Volley
        AppController.getInstance().addToRequestQueue(request);
    }


    /****************************************************************
     * Solicitamos la sincronización de datos al sistema operativo
     *
     *****************************************************************/

    public static void requestSync(Context context) {
        // This only makes sure the account exists. It does not itself ask the system to sync.
        getSyncAccount(context);
    }


    /**
     * Solicita manualmente una sincronización de datos. Sincronizamos datos de subida, descarga o ambos
     *
     * @param context La actividad del contexto
     * @param upload  Si es cierto, sincronizamos datos locales -> servidor remoto
     */
    public static void requestManualSync(Context context, boolean upload, boolean sonido) {
        Log.d(TAG, "Realizando petición de sincronización manual.");

        Bundle settingsBundle = new Bundle();
        // EXPEDITED and MANUAL make the system run this sync right away, without waiting for its
        // usual scheduling or settings.
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);

        if (upload) {
            // The key is put only when true. onPerformSync reads it with a default of false.
            settingsBundle.putBoolean("upload", true);
        }

        // The sound flag is always written, so onPerformSync gets an explicit value on manual
        // syncs.
        if (sonido) {
            settingsBundle.putBoolean("NOTIFICACIONSONORA", true);
        }else {
            settingsBundle.putBoolean("NOTIFICACIONSONORA", false);
        }

        ContentResolver.requestSync(getSyncAccount(context), context.getString(R.string.provider_authority), settingsBundle);
    }


    /***************************************************************************
     * 4) Si hemos enviado correctamente los datos del cliente al servidor,
     * marcamos las tareas y listas como sincronizadas y los borrados como procesados
     *********************************************************************/
    private void updateTaskSyncState(String mobileId, int dbMobileId) {
        Log.d(TAG, "finalizarActualizaciontarea " + mobileId + " " + dbMobileId);
        // Marcamos las tareas como sincronizadas
        base.updateTaskSync(Integer.valueOf(mobileId), 0, 0, dbMobileId);
    }

    private void updateListSyncState(String mobileId, int dbMobileId) {
        Log.d(TAG, "finalizarActualizacionLista " + mobileId + " " + dbMobileId);
        // Marcamos las listas como sincronizadas
        base.updateListSync(Integer.valueOf(mobileId), 0, 0, dbMobileId);
    }

    private void deleteLocalRecord(String table, String id) {
        Log.d(TAG, "borrar " + table + " " + id);
        base.removeDeletion(table, id);
    }

    /************************************************************************************************************************************************************
     * 2) Recibimos el JSON de respuesta a la peticion de datos del servidor y los primeros
     * datos recibidos para sincronizar
     ************************************************************************************************************************************************************/

    private void handleServerResponse(JSONObject response) {
        try {
            // Only estado "1" applies data and "2" only logs the message. Any other value is
            // ignored, so the chain stops there.
            String estado = response.getString("estado");

            switch (estado) {
                case "1":
                    applyServerData(response);
                    break;
                case "2":
                    Log.i(TAG, response.getString("mensaje"));
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /***************************************************************************
     * 4) Obtenemos la cuenta de usuario del AccountManager.
     *
     * Todas las operaciones de sincronización requieren de una cuenta.
     * A pesar de que nuestra aplicación no tenga su propia cuenta de usuario,
     * todos los métodos relacionados con la sincronización Android requieren que
     * exita una cuenta de usuario
     *****************************************************************************/
    public static Account getSyncAccount(Context context) {
        // Obtenemos el objeto AccountManager
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        // Creamos la cuenta de usuario por defecto
        Account newAccount = new Account(context.getString(R.string.app_name), "com.fennelin.tareasynotas.account");

        // Si la cuenta de usuario no existe, la creamos explicitamente
        if (accountManager.getPassword(newAccount) == null) {
            // An empty password is what getPassword returns from then on, so the null check treats
            // the account as existing afterwards. Null is returned when the account cannot be
            // added.
            if (!accountManager.addAccountExplicitly(newAccount, "", null)) {
                return null;
            }
        }
        Log.d(TAG, "Cuenta de usuario obtenida.");
        return newAccount;
    }

    /***************************************************************************
     * 5) Subimos todos los datos locales pendientes
     * los cuales son añadidos al JSONObject
     * Estos datos se sincronizaran por POST a un servidor remoto mediante protocolo HTTPS
     *****************************************************************************/
    private void uploadLocalChanges() {
        Log.d(TAG, "Actualizando el servidor... ENVIAR DATOS -----------------------");
        JSONObject objetoJson2send = new JSONObject();
        // The field is assigned here because handleUploadResponse later uses it through the update
        // helpers, after this method has returned.
        base = new DatabaseHelper(getContext());
        String datos = "";

        // ¿Existen datos que desean ser enviados al servidor antes de recibir datos del mismo?
        if (PrefsHelper.getBoolean(getContext(), "rsync", false) == true) {
            // The RSYNC marker stays in every upload until the server echoes an RSYNC row, and
            // only then is the "rsync" preference cleared.
            datos = datos + ("@RSYNC#1|1|");
        }

        // Obtenemos las lista locales pendientes de actualizar
        Cursor cursor = base.getPendingLists();
        Log.d(TAG, "Se encontraron " + cursor.getCount() + " listas para subir.");

        if (cursor.getCount() > 0) {
            datos = datos + ("@LIS");

            while (cursor.moveToNext()) {
                // Each pending list becomes "#id|name|n|" after a single "@LIS" header. For
                // example, two lists give "@LIS#3|Compra|0|#4|Casa|1|". The server parses by
                // position, so the column order must match getPendingLists.
                datos = datos + "#" + cursor.getInt(0) + "|" + cursor.getString(1) + "|" + cursor.getInt(2) + "|";
                Log.d(TAG, "LISTA: " + cursor.getInt(0) + "|" + cursor.getString(1) + "|" + cursor.getInt(2) + "|");
            }
        }
        cursor.close();

        DeviceInfo info = new DeviceInfo(getContext());
        // Obtenemos las tareas locales pendientes de actualizar
        Cursor cursor2 = base.getPendingTasks();
        Log.d(TAG, "Se encontraron " + cursor2.getCount() + "  tareas en listas para subir.");

        if (cursor2.getCount() > 0) {
            datos = datos + ("@TAR");

            while (cursor2.moveToNext()) {
                // Columns 4 and 5 are left out. The nine fields must keep this order because the
                // server reads them by position, so the typed text and date lose the separators,
                // as names do when they are stored.
                datos = datos + "#" + cursor2.getInt(0) + "|" + cursor2.getString(1) + "|" + info.sanitize(cursor2.getString(2)) + "|" + cursor2.getInt(3) + "|" + info.sanitize(cursor2.getString(6)) + "|" + cursor2.getInt(7) + "|" + cursor2.getInt(8) + "|" + cursor2.getInt(9) + "|" + cursor2.getInt(10) + "|";
            }
        }
        cursor2.close();

        // Obtenemos todos los registros que tengan que ser borrados del servidor
        Cursor cursor3 = base.getDeletions();
        Log.d(TAG, "Se encontraron " + cursor3.getCount() + " para borrar.");

        if (cursor3.getCount() > 0) {
            datos = datos + ("@DEL");
            while (cursor3.moveToNext()) {
                // Each deletion is "#table|id|". The server answers with "DEL|table|id", and that
                // reply is what removes the local deletion record.
                datos = datos + "#" + cursor3.getString(0) + "|" + cursor3.getString(1) + "|";
            }
        }
        cursor3.close();

        try {
            // Metemos los datos recibidos en el objeto JSON
            objetoJson2send.put("datos", datos);
            objetoJson2send.put("im", info.getDeviceId());
            objetoJson2send.put("iid", DeviceInfo.getInstallationId(getContext()));
            objetoJson2send.put("phid", PrefsHelper.getString(getContext(), "phid", ""));
            objetoJson2send.put("vn", "1.0");
            // vc is sent as a number here but as a string in requestServerData.
            objetoJson2send.put("vc", 6);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Si hay datos de subida que sincronizar los enviamos
        if (datos.length() > 0) {

            // Limitamos el numero de intentos de envío
            int socketTimeout = 3000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
            // Utilizamos una solicitud JSON personalizada, permitiéndonos introducir en la cabecera Json content-type
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://www.tasks-sync.example/app/insertar.php", objetoJson2send, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handleUploadResponse(response, 0);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "Error Volley: " + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=" + getParamsEncoding();
                }
            };
            // Hacemos el encolamiento y enviamos los datos realmente al servidor
            AppController.getInstance().addToRequestQueue(jsObjRequest.setRetryPolicy(policy));

        } else {
            Log.d(TAG, "No se requiere sincronización remota");

            // Guardamos la fecha de botón de sincronizar datos al servidor
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // This records the remote-side sync time even though nothing was uploaded, because
            // there was nothing pending.
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            PrefsHelper.saveString(getContext(), "fechasyncremota", currentDateandTime);

            requestServerData();
        }

    }

    /**********************************************************************************
     * 3) Aplicamos los datos recibidos del servidor a la base de datos del cliente
     ***********************************************************************************/
    private void applyServerData(JSONObject response) {

        Log.d(TAG, "INTERNET cargo respuesta ");
        // Contiene todos los datos sincronizados con el servidor
        String datos = "";

        // Obtenemos el acceso a la base de datos
        base = new DatabaseHelper(getContext());

        /************************************************************************************************************************************************
         *3.1 Insertar todas las listas recibidas del servidor a la base de datos
         *************************************************************************************************************************************************/

        try {
            // Each of the three sections has its own try, so a missing or malformed array skips
            // only that section and the others are still applied.
            JSONArray registros = response.getJSONArray("lista");
            Log.d(TAG, "INTERNET tengo respuesta lista " + registros.length());
            for (int i = 0; i < registros.length(); i++) {
                JSONObject registro = (JSONObject) registros.get(i);
                // Insertar en la base de datos
                TaskList lista = new TaskList(registro.getInt("lista_id_local"), registro.getString("nombre"), registro.getInt("lista_id"), 0, 0);

                if (lista.getId() == 0) {
                    // Insertar nueva lista
                    lista.setId((int) base.insertList(lista, false));
                } else {
                    base.updateList(lista, false);
                }
                datos = datos + ("#LIS|" + registro.getInt("lista_id") + "|" + lista.getId() + "|");
                Log.d(TAG, "lista id " + registro.getInt("lista_id") + " " + lista.getId());

            }
        } catch (JSONException err) {
            Log.d(TAG, "Error JSONException " + err.getMessage());
        }


        /************************************************************************************************************************************************
         *3.2 Insertar todas las tareas recibidas del servidor a la base de datos
         *Si el id del dispositivo movil existe en la base de datos, actualizamos las mismas
         *Si el no existe se inserta nueva tarea.con su correspondiente listas_id local de dispositivo movil
         * Vamos enviando los datos insertados a json.
         *************************************************************************************************************************************************/
        try {
            JSONArray registros = response.getJSONArray("tarea");
            Log.d(TAG, "INTERNET tengo respuesta tarea " + registros.length());
            for (int i = 0; i < registros.length(); i++) {
                JSONObject registro = (JSONObject) registros.get(i);
                // Insertar en la base de datos
                int listas_id = registro.getInt("lista_id_local");
                // A lista_id_local of 0 is resolved through the server list id. The lists in this
                // response were applied in 3.1, so this lookup finds them too.
                if (listas_id == 0) {
                    listas_id = base.getListIdByInternetId(registro.getInt("lista_id"));
                }
                Tarea task = new Tarea(registro.getInt("tarea_id_local"), registro.getString("nombre"), registro.getString("texto"), registro.getInt("tarea_id"), 0, 0, registro.getString("fecharecordatorio"), registro.getInt("tipo"), registro.getInt("orden"), registro.getInt("estado"), listas_id, 0);

                // A local id of 0 means the record is new on this device. The new row id is stored
                // so the acknowledgement can map the server id to it.
                if (task.getId() == 0) {
                    // Insertar nueva tarea
                   task.setId((int) base.insertTask(task, false));
                } else {
                    base.updateTask(task, false);
                }
                // The acknowledgement row is "#TAR|serverId|localId|". For example, server task 40
                // stored as local 7 gives "#TAR|40|7|".
                datos = datos + ("#TAR|" + registro.getInt("tarea_id") + "|" + task.getId() + "|");
                Log.d(TAG, "articulo id " + registro.getInt("tarea_id") + " " + task.getId());

            }
        } catch (JSONException err) {
            Log.d(TAG, "Error JSONException " + err.getMessage());
        }


        /**************************************************************************************************
         *3.3 Borrar todas las tareas y listas que el servidor indica
         *******************************************************************************************************/

        try {
            JSONArray registros = response.getJSONArray("borrar");
            Log.d(TAG, "INTERNET tengo respuesta borrar" + registros.length());

            for (int i = 0; i < registros.length(); i++) {
                JSONObject registro = (JSONObject) registros.get(i);

                // Only "TAR" and "LIS" delete anything, but every row is still acknowledged,
                // whatever its table.
                if (registro.getString("tabla").equals("TAR")) {
                 base.deleteTasksByInternetId(Integer.valueOf(registro.getString("id")));
                }

                if (registro.getString("tabla").equals("LIS")) {
                    base.deleteListByInternetId(Integer.valueOf(registro.getString("id")));
                }

                datos = datos + ("#DEL|" + registro.getString("tabla") + "|" + registro.getString("id") + "|");

                Log.d(TAG, "del " + registro.getString("tabla") + " " + registro.getString("id"));

            }
        } catch (JSONException err) {
            Log.d(TAG, "Error JSONException " + err.getMessage());
        }

        // Aseguramos al servidor la recepción de datos y que los han sido aplicados correctamente para no volver a enviar los
        JSONObject objetoJson2send = new JSONObject();
        DeviceInfo info = new DeviceInfo(getContext());
        try {
            objetoJson2send.put("datos", datos);
            objetoJson2send.put("im", info.getDeviceId());
            objetoJson2send.put("iid", DeviceInfo.getInstallationId(getContext()));
            objetoJson2send.put("phid", PrefsHelper.getString(getContext(), "phid", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The database is closed before the acknowledgement is queued. The callback that follows
        // only writes preferences and notifies.
        base.close();

        // When nothing was received, the acknowledgement is skipped and sync is marked finished
        // right away.
        if (datos.length() > 0) {
            // Limitamos el numero de intentos de envío
            int socketTimeout = 3000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);

            // Utilizamos una solicitud JSON personalizada, permitiéndonos introducir en la cabecera Json content-type
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.POST, "https://www.tasks-sync.example/app/obtenerdatos.respuesta.php", objetoJson2send, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    onLocalSyncAck(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d(TAG, "Error Volley: " + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json; charset=utf-8");
                    headers.put("Accept", "application/json");
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=" + getParamsEncoding();
                }
            };
            // Hacemos el encolamiento y enviamos los datos realmente al servidor
            AppController.getInstance().addToRequestQueue(jsObjRequest.setRetryPolicy(policy));

        } else {
            Log.d(TAG, "No se requiere sincronización local");

            // Guardamos la fecha de botón de sincronizar datos al servidor
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
            // This marks the local side as synced when the server sent nothing to apply.
            PrefsHelper.saveString(getContext(), "fechasynclocal", currentDateandTime);

            // Todo el proceso de sincronizacion ha finalizado, notificamos con sonido
            showSyncNotification();
        }

    }

    private void showSyncNotification() {
        long when = new Date().getTime();

        // This unboxes the Boolean field, so it relies on onPerformSync having set it first.
        if (sonidonotificacion == true) {
            Bitmap appIcon = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
            String title = getContext().getResources().getString(R.string.sincrofinalizada);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder notificationBuilder =
                    new NotificationCompat.Builder(getContext())
                            .setSmallIcon(R.drawable.ic_stat_image_edit)
                            .setLargeIcon(appIcon)
                            .setContentTitle("misNotas")
                            .setContentText(title)
                            .setAutoCancel(true)
                            .setGroup("group_ayuda")
                            .setGroupSummary(true)
                            .setSound(defaultSoundUri);
            notificationBuilder.b(Notification.PRIORITY_HIGH);

            NotificationManager notificationManager =
                    (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 1 replaces any earlier completion notification instead of stacking a
            // new one.
            notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
        }
    }

    private void onLocalSyncAck(JSONObject response) {
        // Guardamos la fecha de la sincronizacion del botón
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
        PrefsHelper.saveString(getContext(), "fechasynclocal", currentDateandTime);

        // Notificación de finalización
        showSyncNotification();
    }

    public void handleUploadResponse(JSONObject response, int resultado) {
        try {
            String estado = response.getString("estado");
            String mensaje = response.getString("mensaje");
            String[] filas;
            switch (estado) {
                case "1":
                    Log.d(TAG, "respuesta " + estado + " " + mensaje + " ");
                    if (mensaje.contains("#")) {
                        // A reply such as "#TAR|5|12|" splits into "" and "TAR|5|12|". The leading
                        // empty segment matches no tag and is skipped. split also drops trailing
                        // empty strings.
                        filas = mensaje.trim().split("\\#");
                        Log.d(TAG, "RESPUESTA : Filas " + filas.length + " ");
                        for (int con = 0; con < filas.length; con++) {
                            //primer campo
                            String[] fila = filas[con].split("\\|");

                            // Rows are matched by their first field only. An unknown tag is
                            // ignored.
                            if (fila[0].equals("RSYNC")) {
                                PrefsHelper.saveBoolean(getContext(), "rsync", false);
                            }

                            if (fila[0].equals("TAR")) {
                                // fila[1] is the local id and fila[2] the server id.
                                // Integer.valueOf throws NumberFormatException, which the
                                // JSONException catch does not handle, on a non-numeric or missing
                                // field.
                                updateTaskSyncState(fila[1], Integer.valueOf(fila[2]));
                            }

                            if (fila[0].equals("LIS")) {
                                updateListSyncState(fila[1], Integer.valueOf(fila[2]));
                            }

                            if (fila[0].equals("DEL")) {
                                deleteLocalRecord(fila[1], fila[2]);
                            }


                        }

                    }

                    // Guardamos la fecha de la última sincronizacion remota
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                    PrefsHelper.saveString(getContext(), "fechasyncremota", currentDateandTime);

                    // Solicitamos ahora los datos del servidor
                    requestServerData();

                    break;
                case "2":
                    Log.d(TAG, mensaje);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Método de sincronización de datos ejecutado en un thread separado del principal, el sistema maneja el thread para la conexión, sincronización y transferencia de datos.
     * Sincronización de datos se facilita con los parametros AuthorityName: Proveedores de contenidos cuyos datos van a ser sincronizados.
     * extras: Es un bundle que contienen arguemntos para el método onPerformSync.
     * SyncResult: Contiene información a cerca de los errores ocurridos durante la sincronización.
     *******************************************************************************************/

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        // This method returns as soon as the first request is queued. Later steps run in Volley
        // callbacks, so nothing is written to syncResult here.
        Log.d(TAG, "onPerformSync()...");
        boolean upload = extras.getBoolean("upload", false);

        // This has to be set before any callback reaches showSyncNotification, which unboxes it
        // and would fail on null.
        sonidonotificacion = extras.getBoolean("NOTIFICACIONSONORA", false);

        networkChecker = new NetworkChecker(getContext());

        //Comprobamos si hay conexion a Internet
        if (networkChecker.isNetworkConnected() == true) {
            if (upload == false) {
                requestServerData();
            } else {
                // The upload path goes on to requestServerData only after the server answers
                // estado "1", so a failed upload also skips the download.
                uploadLocalChanges();
            }
        } else {
            Log.d(TAG, "NO HAY INTERNET onPerformSync()");
        }

    }


}
