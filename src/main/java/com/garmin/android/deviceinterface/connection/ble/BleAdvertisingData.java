/*
 * Parses a BLE advertising scan record into its advertised 128-bit service UUIDs, service data,
 * manufacturer-specific data and complete local name. The one-argument constructor first runs
 * parseUUIDs, then the main constructor picks a ServiceData format from those UUIDs. Only if a
 * format is found does parseDataFields walk the record's fields. The getters return null, false or
 * -1 when the matching field was not parsed.
 */
package com.garmin.android.deviceinterface.connection.ble;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BleAdvertisingData {
	
	private Set<UUID> serviceUuids = null;
	
	private ServiceData serviceData = null;
	
	private ManufacturerSpecificData manufacturerSpecificData = null;
	
	private String localName = null;
	
	/**
	 * The generic format wins when both service UUIDs are present; with neither, serviceUuids is
	 * still stored but no other field is parsed.
	 */
	public BleAdvertisingData(byte[] scanRecord, Set<UUID> serviceUuids) {
		
		if (scanRecord != null && scanRecord.length > 0 && serviceUuids != null && serviceUuids.size() > 0) {
			this.serviceUuids = serviceUuids;
	
			// Check serviceUuids to determine which service data format is used.
			ServiceData.ServiceDataFormat format = null;
			if (serviceUuids.contains(BleUuidDefinition.GARMIN_GENERIC_SERVICE_UUID)) {
				format = ServiceData.ServiceDataFormat.GENERIC;
			}
			else if (serviceUuids.contains(BleUuidDefinition.FITNESS_SERVICE_UUID)) {
				format = ServiceData.ServiceDataFormat.FITNESS;
			}
			
			if (format != null) {
				parseDataFields(scanRecord, format);
			}
			
		}
		
	}
	
	private static final int ONE_HUNDRED_TWENTY_EIGHT_BIT_SERVICE_UUID_LENGTH = 16;
	
	// @return a set of 128-bit UUIDs, an empty set if no UUID is found, or null if scanRecord is empty.
	public static Set<UUID> parseUUIDs(byte[] scanRecord) {
		
		Set<UUID> advertisedUUIDs = null; 
        // Null is returned only for a null or empty record; an empty set means no UUID field was
        // found.
        if (scanRecord != null && scanRecord.length > 0) {
        	advertisedUUIDs = new HashSet<UUID>();
        	
            int pos = 0;
            int len;
            // Stops at the end of the record, at a zero length byte, or once any UUID is
            // collected, so only the first field that yields a UUID counts.
            while (pos < scanRecord.length - 2 && advertisedUUIDs.size() == 0) {
                len = scanRecord[pos++] & 0xFF;
                
                if (len == 0) {
                	// stop adding up if encounter end of field.
                	break;
                }
                
                int type = scanRecord[pos++];
                switch (type) {
                        
					case 0x06: // Partial list of 128-bit UUIDs
					case 0x07: // Complete list of 128-bit UUIDs
						// len counts the type byte too, so a one-UUID field has len 17: one pass
						// reads 16 bytes and leaves len at 1 and pos just past the field.
						while (len >= ONE_HUNDRED_TWENTY_EIGHT_BIT_SERVICE_UUID_LENGTH) {
							try {
								// If fewer than 16 bytes remain, wrap throws and that UUID is
								// skipped, but the finally block still moves pos by 16 (this pos++
								// plus 15) and len by 16.
								ByteBuffer buffer = ByteBuffer.wrap(scanRecord, pos++, ONE_HUNDRED_TWENTY_EIGHT_BIT_SERVICE_UUID_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
								long mostSigBits = buffer.getLong();
								long leastSigBits = buffer.getLong();
								// The first eight bytes, read little-endian, become the UUID's low
								// half and the next eight its high half, because the UUID
								// constructor takes the high half first.
								advertisedUUIDs.add(new UUID(leastSigBits, mostSigBits));
							} catch (IndexOutOfBoundsException e) {
								// skip a truncated UUID and continue
							} finally {
								pos += 15;
								len -= 16;
							}
						}
						break;
						
					default:
						pos += (len - 1);
						break;
                }
            }
		}
		
		return advertisedUUIDs;
	}
	
	public BleAdvertisingData(byte[] scanRecord) {
		this(scanRecord, parseUUIDs(scanRecord));
	}
	
	/**
	 * Each field is a length byte, a type byte and len - 1 data bytes. A zero length or a field
	 * running past the end stops the walk, and a later field of the same type overwrites an
	 * earlier one.
	 */
	private void parseDataFields(byte[] scanRecord, ServiceData.ServiceDataFormat format) {
		if (scanRecord != null && scanRecord.length > 0 && format != null) {
			
			int pos = 0;
            int len;
            while (pos < scanRecord.length) {
                len = scanRecord[pos++] & 0xFF;
                
                if (len == 0) {
                	// stop adding up if encounter end of field.
                	break;
                }
                
                if (pos + len > scanRecord.length) {
                	// field extends beyond the end of the record
                	break;
                }
                
                // The type byte is sign-extended, so 0xFF becomes -1; it still equals
                // MANUFACTURER_SPECIFIC_DATA because that byte constant is promoted to the same
                // int.
                int type = scanRecord[pos];
                // Check the data field type
                if(type == DataField.SERVICE_DATA || type == DataField.MANUFACTURER_SPECIFIC_DATA || type == DataField.LOCAL_NAME_COMPLETE) {
                    byte[] fieldBytes = new byte[len - 1];
                    System.arraycopy(scanRecord, pos + 1, fieldBytes, 0, len - 1);
                    switch (type) {
                        case DataField.SERVICE_DATA:
                        	serviceData = new ServiceData(fieldBytes, format);
                            break;
                        case DataField.MANUFACTURER_SPECIFIC_DATA:
                        	// Shorter fields are ignored because the ManufacturerSpecificData
                        	// constructor reads the first four bytes unconditionally.
                        	if (fieldBytes.length >= ManufacturerSpecificData.COMPANY_ID_LENGTH + ManufacturerSpecificData.PRODUCT_NUMBER_LENGTH) {
                        		manufacturerSpecificData = new ManufacturerSpecificData(fieldBytes);
                        	}
                            break;
                        case DataField.LOCAL_NAME_COMPLETE:
                        	localName = parseLocalName(fieldBytes);
                        	break;
                    }
                }
                // pos is at the type byte and len covers the type plus the data, so this lands on
                // the next field's length byte.
                pos += (len);
            }
		}
	}
	
	/**
	 * Returns null for a null or empty array; the per-byte fallback only runs if UTF-8 is
	 * unsupported.
	 */
	private String parseLocalName(byte[] data) {
		String parsedName = null;
		if (data != null && data.length > 0) {
			try {
				parsedName = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Fall back to converting each byte to a char
				StringBuilder sb = new StringBuilder();
				for (int i=0; i<data.length; i++) {
					sb.append((char)data[i]);
				}
				parsedName = sb.toString();
			}
		}
		return parsedName;
	}
	
	public boolean isInPairMode() {
		// Each capability check is false when no service-data field was parsed.
		return serviceData != null ? ServiceData.isInPairMode(getServiceDataOptions()) : false;
	}
	
	public boolean hasConnectMobileService() {
		return serviceData != null ? ServiceData.hasConnectMobileService(getServiceDataOptions()) : false;
	}
	
	public boolean hasCanineService() {
		return serviceData != null ? ServiceData.hasCanineService(getServiceDataOptions()) : false;
	}
	
	/** @return decimal passkey as a String or null. **/
	public String getDecimalPasskey() {
		return serviceData != null ? serviceData.getDecimalPasskey() : null;
	}
	
	public String getHexadecimalPasskey() {
		return serviceData != null ? serviceData.getHexadecimalPasskey() : null;
	}
	
	public int getServiceDataOptions() {
		return serviceData != null ? serviceData.getOptions() : -1;
	}
	
	public String getCompanyIdentifier() {
		return manufacturerSpecificData != null ? manufacturerSpecificData.getCompanyId() : null;
	}
	
	public String getProductNumber() {
		return manufacturerSpecificData != null ? manufacturerSpecificData.getProductNumber() : null;
	}
	
	public String getVivokiSerialNumber() {
		return manufacturerSpecificData != null ? manufacturerSpecificData.getVivokiSerialNumber() : null;
	}
	
	public String getLocalName() {
		return localName;
	}
	
	private final class DataField {
		public static final byte SERVICE_DATA = 0x16;
		public static final byte MANUFACTURER_SPECIFIC_DATA = (byte)0xff;
		public static final byte LOCAL_NAME_COMPLETE = 0x09;
	}
	
	/**
	 * Layout: a little-endian company ID, a two-byte product number, and an optional four-byte
	 * little-endian serial number at offset 4.
	 */
	private final class ManufacturerSpecificData {
		
		private static final int COMPANY_ID_LENGTH = 2;
		private static final int PRODUCT_NUMBER_LENGTH = 2;
		private static final int VIVOKI_SERIAL_NUMBER_LENGTH = 4;
		
		private String companyId = null;
		private String productNumber = null;
		private String vivokiSerialNumber = null;
		
		public ManufacturerSpecificData(byte[] manufacturerSpecificData) {
			int pos = 0;
			
			ByteBuffer buffer = ByteBuffer.wrap(manufacturerSpecificData, pos, COMPANY_ID_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
			short s = buffer.getShort();
			// Bytes 0x34 0x12 give "1234"; a negative short is printed as its unsigned 16-bit
			// value.
			companyId = String.format("%04X", s);
			pos += 2;
			
			StringBuilder sb = new StringBuilder();
			// These bytes are taken in array order: 0x01 0x0A give "010A", which is kept as the
			// decimal string "266".
			for (int i=pos; i<pos + PRODUCT_NUMBER_LENGTH; i++) {
				sb.append(String.format("%02X", manufacturerSpecificData[i]));
			}
			productNumber = String.valueOf(Integer.parseInt(sb.toString(), 16));
			pos += 2;
			
			// Needs at least 8 bytes in the field; any bytes beyond the eighth are ignored.
			if (pos + VIVOKI_SERIAL_NUMBER_LENGTH > manufacturerSpecificData.length) {
				vivokiSerialNumber = null;
			}
			else {
				buffer = ByteBuffer.wrap(manufacturerSpecificData, pos, VIVOKI_SERIAL_NUMBER_LENGTH).order(ByteOrder.LITTLE_ENDIAN);
				int i = buffer.getInt();
				vivokiSerialNumber = String.format("%08X", i);
			}
		}
		
		public String getCompanyId() {
			return companyId;
		}
		
		public String getProductNumber() {
			return productNumber;
		}
		
		public String getVivokiSerialNumber() {
			return vivokiSerialNumber;
		}
		
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("companyId=0x" + getCompanyId());
			sb.append(", productNumber=" + getProductNumber());
			if (getVivokiSerialNumber() != null) {
				sb.append(", vivokiSerialNumber=0x" + getVivokiSerialNumber());
			}
			return sb.toString();
		}
	}
	
	@Override
	public String toString() {
		
		StringBuilder sb = new StringBuilder();
		sb.append("serviceUuids=").append(serviceUuids).append("\n");
		
		if (localName != null) {
			sb.append("localName=").append(localName).append("\n");
		}
		
		if (serviceData != null) {
			sb.append("serviceData=").append(serviceData.toString()).append("\n");
		}
		
		if (manufacturerSpecificData != null) {
			sb.append("manufacturerSpecificData=").append(manufacturerSpecificData.toString()).append("\n");
		}
		
		return sb.toString();
	}
	
}
