package com.dravazo.manager;

/**
 * A USB storage device mounted on the box, as the box's "usbdeviceservice" reports it: the URI
 * of its storage and its volume name (null when it has none).
 */
public class UsbDevice {
	public String usburi;
	public String usbname;
}
