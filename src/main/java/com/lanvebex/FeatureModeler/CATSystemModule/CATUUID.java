package com.lanvebex.FeatureModeler.CATSystemModule;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Builds a 32-character hex identifier: a 24-byte prefix shared by the process plus an 8-byte
 * per-instance counter.
 */
public final class CATUUID
{
    private static Object _Mutex=new Object();
    private static byte _CommonPart[];
    private static byte _NetworkAddressArray[];
    private static byte _PIDArray[];
    private static byte _SArray[];
    private static int _US;
    protected byte _CurrentUS[];
    
	static { 
		int i=0;
        InetAddress iaddress = null; 
		// Prefix layout: 8 bytes host address, then 8 bytes random, then 8 bytes start time in
		// seconds, each zero-padded hex.
		_CommonPart = new byte[24];
		byte address[]=null;
		try {
		   iaddress=InetAddress.getLocalHost();
		   address =iaddress.getAddress();
		}
		catch (UnknownHostException ex) { 
            System.err.println("Fatal error: computer must have a ip adress to generate uuid ");
            // Without a local address the whole JVM exits here during class loading.
            System.exit(1); 
        }
        long ModNetworkAddressArray=(long)(address[0]&0xFF)<<24|(long)(address[1]&0xFF)<<16|(long)(address[2]&0xFF)<<8|(long)(address[3]&0xFF);
        byte NetworkAddressArray[] = new byte[8];
        // Filling array with '0' ( not '\0' !!)
        byte ByteTmp = "0".getBytes()[0];
        for(i=0;i<NetworkAddressArray.length;i++) 
            NetworkAddressArray[i]=ByteTmp;
            
        byte TmpArrayBytes[] = Long.toString(ModNetworkAddressArray,16).getBytes();
        System.arraycopy(TmpArrayBytes,0,NetworkAddressArray,NetworkAddressArray.length-TmpArrayBytes.length,TmpArrayBytes.length);
        System.arraycopy(NetworkAddressArray,0,_CommonPart,0,NetworkAddressArray.length);

            
        int StartPositionForOverwrite = NetworkAddressArray.length;
        // The random part is below 100000, so at most 5 hex digits (up to "1869f"), always padded
        // to 8.
        long ModPIDArray = (long)(Math.random()*100000);
        TmpArrayBytes = Long.toString(ModPIDArray,16).getBytes();
        byte PIDArray[]=null;
        if (TmpArrayBytes.length < NetworkAddressArray.length){
            // If the hexadecimal value of the random part is not coded on 8 bytes
            // forge a new byte array of size 8
            PIDArray=new byte[8];
            // Number of '0' fill characters
            int LengthForFilling = NetworkAddressArray.length - TmpArrayBytes.length;
            ByteTmp = "0".getBytes()[0];
            for(i=0;i<LengthForFilling;i++) 
                PIDArray[i]=ByteTmp;
            // Filling with significant part
            System.arraycopy(TmpArrayBytes,0,PIDArray,i,TmpArrayBytes.length);
        }
        else
            PIDArray=TmpArrayBytes;
            
        System.arraycopy(PIDArray,0,_CommonPart, StartPositionForOverwrite,PIDArray.length);
        StartPositionForOverwrite = StartPositionForOverwrite + PIDArray.length;
        // Current time in seconds as hex; padding applies only while it is shorter than 8
        // characters.
        TmpArrayBytes = Long.toString((System.currentTimeMillis()/1000),16).getBytes();
        byte STimeArray[]= null;
        if (TmpArrayBytes.length < NetworkAddressArray.length){
            // If the hexadecimal value of the time in seconds is not coded on 8 bytes
            // forge a new byte array of size 8
            STimeArray=new byte[8];
            // Number of '0' fill characters
            int LengthForFilling = NetworkAddressArray.length - TmpArrayBytes.length;
            ByteTmp = "0".getBytes()[0];
            for(i=0;i<LengthForFilling;i++) 
                STimeArray[i]=ByteTmp;
            // Filling with significant part
            System.arraycopy(TmpArrayBytes,0,STimeArray,i,TmpArrayBytes.length);
        }
        else
            STimeArray=TmpArrayBytes;    
        System.arraycopy(STimeArray,0,_CommonPart, StartPositionForOverwrite,STimeArray.length);
        _US=0;    
	}

    public CATUUID()
    {
        synchronized (_Mutex) {
            // Counter 26 becomes "1a", padded to "0000001a"; values beyond eight hex digits would
            // not be padded.
            byte CurrentUSArray[]= Integer.toString(_US,16).getBytes();
            if (CurrentUSArray.length < 8){
                // If the hexadecimal value of the counter is not coded on 8 bytes
                // forge a new byte array of size 8
                _CurrentUS=new byte[8];
                // Number of '0' fill characters
                int LengthForFilling = 8 - CurrentUSArray.length;
                byte ByteTmp="0".getBytes()[0];
                int counter=0;
                for(counter=0;counter<LengthForFilling;counter++) 
                    _CurrentUS[counter]=ByteTmp;
                // Filling with significant part
                System.arraycopy(CurrentUSArray,0,_CurrentUS,counter,CurrentUSArray.length);
            }
            else
                _CurrentUS=CurrentUSArray;
            // Advanced under the lock so each instance in this process receives a distinct
            // counter.
            _US++;
        }
    }

    public boolean equals(Object Obj)
    {
        // Compares byte-array references, so two instances are equal only if they share the same
        // array; null or a non-CATUUID argument is not equal.
        if ((Obj instanceof CATUUID) && this._CurrentUS.equals(((CATUUID)Obj)._CurrentUS))
            return true;
        else
            return false;
    }
    public String toString()
    {
        byte ByteTmp[] = new byte[32];
        // The prefix and counter together fill all 32 bytes; decoded with the platform default
        // charset.
        System.arraycopy(_CommonPart,0,ByteTmp,0,24);
        System.arraycopy(_CurrentUS,0,ByteTmp,24,8);
        return new String(ByteTmp);
    }
}
