/*
 * Gathers device details once at construction: the OS version, the network operator name and a
 * device id derived from hashes. It also offers text helpers: sanitize strips a fixed set of
 * characters from names before they are stored, and getDeviceModel builds a display name from the
 * build manufacturer and model. A separate static installation id is a random UUID, written once
 * to a file in the app's files directory and then cached for the life of the process.
 */
package com.fennelin.tareasynotas.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.UUID;

public class DeviceInfo {
    private Context context;
    String tag="Utilidades";
    /**
     * Set once by the constructor; the getters return these stored values.
     */
    private String deviceId, osVersion, operatorName;

    public DeviceInfo(Context c)
    {
        this.context=c;

        try
        {
            // Any exception from these telephony calls, such as a null manager or a denied
            // permission, sets both osVersion and operatorName to "-", even though osVersion was
            // already read from Build.
            TelephonyManager tm = ( TelephonyManager ) context.getSystemService(Context.TELEPHONY_SERVICE);
            this.osVersion= Build.VERSION.RELEASE;

            String numeroTelefono = tm.getLine1Number()+" "+tm.getVoiceMailNumber();
            String p= tm.getNetworkCountryIso(); //(es)
            p=tm.getNetworkOperator();
            operatorName = tm.getNetworkOperatorName();

        }
        catch (Exception ex)
        {
            this.osVersion="-";
            operatorName="-";
        }
        // The device id is computed outside the try, so it is set even when the telephony lookups
        // fail.
        this.deviceId=this.computeDeviceId(context);
    }

    public String getOperatorName()
    {
        return this.operatorName;
    }

    /**
     * Removes every occurrence of each listed character, so "a/b#c" becomes "abc"; a null argument
     * throws NullPointerException.
     */
    public String sanitize(String cad)
    {
        cad = cad.replace("'", "");
        cad = cad.replace("\"", "");
        cad = cad.replace("#", "");
        cad = cad.replace("@", "");
        cad = cad.replace("´", "");
        cad = cad.replace("*", "");
        cad= cad.replace("|", "");
        cad= cad.replace("/", "");
        cad= cad.replace("\\", "");

        return cad;
    }

    public String getOsVersion()
    {
        return this.osVersion;
    }

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public String getBlank()
    {
        return "";
    }

    public String getDeviceModel()
    {
        String resultado="";
        try
        {
            String fabricante = android.os.Build.MANUFACTURER;
            String modelo= android.os.Build.MODEL;
            // startsWith is case-sensitive. With manufacturer "maker", model "maker M1" gives
            // "Maker M1", and model "M1" also gives "Maker M1".
            if (modelo.startsWith(fabricante))
            {
                resultado=this.capitalize(modelo);
            }
            else
            {
                resultado=this.capitalize(fabricante)+" "+modelo;
            }
        }
        catch (Exception ex)
        {

        }
        return resultado;
    }

    private String capitalize (String s)
    {
        // Only the first character is upper-cased; null or empty input yields an empty string.
        if ((s==null) || (s.length()==0)) return "";
        char c=s.charAt(0);
        if (!Character.isUpperCase(c))
        {
            return Character.toUpperCase(c)+s.substring(1);
        }
        return s;
    }

    /**
     * A cache shared by all callers and guarded by the synchronized getInstallationId.
     */
    private static String installationId = null;

    // Formats the value as 8 hex digits split into groups of four with "-"
    public static String toHexGroups (int value)
    {
        // Integer.toHexString gives at most 8 digits, so the value is left-padded with zeros to 8.
        // For example, 0x1234 becomes "00001234". The loop walks from the end and prefixes a dash
        // after every four digits, giving "-0000-1234", and the leading dash is then dropped to
        // give "0000-1234".
        String resultado="";
        String s= Integer.toHexString(value);
        char temp[] = new char[8-s.length()];
        Arrays.fill(temp,'0');
        s=new String(temp)+s;
        int cuenta=0;
        for (int i=s.length()-1; i>=0; i--)
        {
            cuenta++;

            resultado=s.substring(i,i+1)+resultado;
            if ( cuenta==4 )
            {
                resultado="-"+resultado;
                cuenta=0;
            }
        }
        return (resultado.startsWith("-"))?resultado.substring(1,resultado.length()):resultado;
    }

    public synchronized static String getInstallationId (Context c)
    {
        // The file is read only on the first call. A missing file is first created with a new
        // UUID, and any I/O failure is rethrown as an unchecked exception.
        if (installationId==null)
        {
            File instalacion  =new File(c.getFilesDir(), "INSTALLATION");
            try
            {
                if (!instalacion.exists())
                {
                    createInstallationFile(instalacion);
                }
                installationId = readFile(instalacion);
            }
            catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }
        return installationId;
    }

    private static String readFile (File file) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
        // Reads the whole file and decodes it with the platform default charset.
        byte[] bytes = new byte[(int)randomAccessFile.length()];
        randomAccessFile.readFully(bytes);
        randomAccessFile.close();
        return new String(bytes);
    }

    // Builds an id from the hashes of the Android id and the telephony device id
    private static String computeDeviceId(Context context)
    {
        String telephonyId="NoTelephonyId";
        try
        {
            // Each lookup falls back to a fixed placeholder string when it throws or returns null,
            // so both hashes always have input.
            telephonyId= ( ( TelephonyManager ) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (telephonyId == null) telephonyId="NoTelephonyId";
        }
        catch (Exception ex){}

        String androidId="NoAndroidId";
        try
        {
            androidId=Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId==null) androidId="NoAndroidId";
        }
        catch (Exception ex){}

        String resultado="0000-0000-1111-1111";
        try
        {
            // The result has two groups of 8 hex digits, one per hash, in the form
            // "xxxx-xxxx-yyyy-yyyy", with the Android id hash first.
            resultado=toHexGroups(androidId.hashCode())+"-"+toHexGroups(telephonyId.hashCode());
        }
        catch (Exception ex){}

        return resultado;
    }

    private static void createInstallationFile (File installation) throws IOException{
        FileOutputStream out = new FileOutputStream(installation);
        // The file holds only the UUID's 36-character text form, which readFile later returns as
        // the id.
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
