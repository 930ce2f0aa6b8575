package com.syvemex.pavlasa.helpers;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * A Service used as a plain object. The location callbacks do nothing, so values come only from
 * getLastKnownLocation at the time getLocation runs.
 */
public class GPSTracker extends Service implements LocationListener {

	private final Context mContext;
	
	// flag for GPS status
	boolean gpsEnabled = false;

		
	//flag for network status
	boolean networkEnabled = false;

	
	// flag for location availability
	boolean locationAvailable = false;

	// The minimum distance to change Updates in meters
	private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
		
	// The minimum time between updates in milliseconds
	private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute 
	
	// Declaring a Location Manager
	protected LocationManager locationManager;
	
	Location currentLocation; // location
	/**
	 * Stays 0.0 when no last-known location was found.
	 */
	double latitude; // latitude
	double longitude; // longitude


	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}
	
	public Location getLocation() {
		try {
			locationManager = (LocationManager) mContext
					.getSystemService(LOCATION_SERVICE);

			// getting GPS status
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);

			// getting network status
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

			// locationAvailable reflects only that a provider is enabled, not that a fix was
			// obtained.
			if ( gpsEnabled || networkEnabled ) {
				// Can get location
				this.locationAvailable = true;

				// First get location from Network Provider
				if ( networkEnabled ) {

				        // Registers this object for updates until stopUsingGPS is called.
				        // onLocationChanged ignores them.
				        locationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER,
								MIN_TIME_BW_UPDATES,
								MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
				        
				        if (locationManager != null) {
				        	currentLocation = locationManager
									.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				            if (currentLocation != null) {
				                latitude = currentLocation.getLatitude();
				                longitude = currentLocation.getLongitude();
				            }
				        }
					
				}
							
				// If GPS enabled, get latitude/longitude using GPS Services
				if ( gpsEnabled ) {
					// GPS is used only when the network provider gave no last-known fix.
					if (currentLocation == null) {
						locationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER,
								MIN_TIME_BW_UPDATES,
								MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
						
						if (locationManager != null) {
							currentLocation = locationManager
									.getLastKnownLocation(LocationManager.GPS_PROVIDER);	
							if (currentLocation != null) {
								latitude = currentLocation.getLatitude();
								longitude = currentLocation.getLongitude();
							}
						}
					}
				}

			}
			
		} catch (Exception e) {
			// Catches the SecurityException thrown without location permission. currentLocation
			// then stays as it was.
			e.printStackTrace();
		}
		
		// Null when neither provider returned a last-known location.
		return currentLocation;
	}
	
	/**
	 * Stop using GPS listener
	 * Calling this function will stop using GPS in your app
	 * */
	public void stopUsingGPS(){
		if(locationManager != null){
			locationManager.removeUpdates(GPSTracker.this);
		}		
	}
	
	/**
	 * Function to get latitude
	 * */
	public double getLatitude(){
		if(currentLocation != null){
			latitude = currentLocation.getLatitude();
		}
				
		// return latitude
		return latitude;
	}
	
	/**
	 * Function to get longitude
	 * */
	public double getLongitude(){
		if(currentLocation != null){
			longitude = currentLocation.getLongitude();
		}
				
		// return longitude
		return longitude;
	}
	
	/**
	 * Function to check GPS/network provider enabled
	 * @return boolean
	 * */
	public boolean canGetLocation() {
		// Only getLocation sets this, and only ever to true, so it never returns to false.
		return this.locationAvailable;
	}
	
	
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported.
		return null;
	}
	
}
