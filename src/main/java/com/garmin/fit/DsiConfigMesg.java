/*
 * Defines the layout of FIT message 40, named dsi_config, as a static template built once when the
 * class is loaded. It also provides a thin message type that wraps either a new instance from the
 * factory or an existing message. The template holds a version field, three raw byte fields
 * numbered 5, 6 and 15, and 36 plain fields numbered 101 to 136, plus checksum and pad fields.
 * Each byte field carries an ordered list of bit-packed components, and those components unpack
 * into the plain fields. Components attach to the byte fields by their index in the field list, so
 * the order of the addField calls is part of the layout.
 */
package com.garmin.fit;

/**
 * Typed view of a dsi_config message. Its only members are the two constructors, which choose the
 * underlying Mesg; everything else is inherited from Mesg.
 */
public class DsiConfigMesg extends Mesg {

    /**
     * Shared template for message 40, filled in by the static block below and never reassigned,
     * being final. Because there is a single static instance, any change to its field list changes
     * the layout for every use of the class.
     */
    protected static final Mesg dsiConfigMesg;
    static {
        // dsi_config
        dsiConfigMesg = new Mesg("dsi_config", 40);

        // Index 0 in the field list. It is a plain 16-bit value with no components, so it is kept
        // as read and not unpacked into other fields.
        dsiConfigMesg.addField(new Field("version", 0, Fit.BASE_TYPE_UINT16, 1, 0, "", false));

        // Index 1: a raw byte field holding a packed configuration image. Scale 1 and offset 0
        // leave its bytes unchanged, and the components added next split it into the numbered
        // fields declared further down.
        dsiConfigMesg.addField(new Field("data_5", 5, Fit.BASE_TYPE_BYTE, 1, 0, "", false));

        // get(1) is data_5 only because version was added first; an addField inserted above would
        // move these 35 components onto the wrong field. Each component names a destination field
        // number and a width in bits, and the components lie end to end in the order added. This
        // first one takes bits 0 to 7, and the whole list adds up to 496 bits, or 62 bytes.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(118, false, 8, 1, 0));  //mfg_test_bits
        // The two 4-bit components split one byte. With FIT's rule of taking component bits from
        // the least significant end, a byte of 0x21 gives minor version 1 and major version 2. A
        // width of 4 caps each version at 15, even though both destination fields are 8 bits wide.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(103, false, 4, 1, 0));  //hardware_minor_version
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(102, false, 4, 1, 0));  //hardware_major_version
        // First of three identical accelerometer groups of 32, 32, 16, 8 and 8 bits, 96 bits each,
        // starting at bit 16. The groups repeat destination numbers 105 to 109, so they read three
        // separate runs of bits for the same set of fields. Removing a group would shift every
        // later component by 96 bits.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Second group, starting at bit 112. It has the same widths and targets as the first, so
        // only its position separates it from the others.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Third and last accelerometer group, starting at bit 208. After it the running total is
        // 304 bits: 16 for the test bits and versions plus 3 times 96.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Four alternating pairs of 8-bit speed adjustments follow, 64 bits in total, each pair
        // writing field 111 and then field 112. Swapping the two entries of a pair would send each
        // byte to the other field.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        // With the speed pairs done the position is 368 bits. This 16-bit calibration temperature
        // fills the signed 16-bit field 110 and ends at bit 384.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(110, false, 16, 1, 0));  //cal_temperature
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(114, false, 8, 1, 0));  //bc1_cal
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(113, false, 8, 1, 0));  //dco_cal
        // The two 8-bit calibration bytes before this take bits 384 to 399, so the control bits
        // occupy bits 400 to 415.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(101, false, 16, 1, 0));  //control_bits
        // No field numbered 255 is added to this message, so this 8-bit entry only takes up space.
        // It makes fuse_key start at bit 424 instead of directly after control_bits.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(255, false, 8, 1, 0));  //skipped
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(115, false, 8, 1, 0));  //fuse_key
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(116, false, 16, 1, 0));  //config_crc
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(117, false, 16, 1, 0));  //serial_number_crc
        // The 32-bit serial number takes bits 464 to 495 and closes the data_5 layout at 496 bits.
        dsiConfigMesg.fields.get(1).components.add(new FieldComponent(104, false, 32, 1, 0));  //serial_number

        // Index 2: a second raw byte field, numbered 6. It receives the same 35 components, with
        // the same widths and targets as data_5, so both decode to the same 62-byte layout. The
        // two lists are written out separately, so an edit to one leaves the other as it was.
        dsiConfigMesg.addField(new Field("data_6", 6, Fit.BASE_TYPE_BYTE, 1, 0, "", false));

        // get(2) relies on data_6 being the third field added, after version and data_5. The
        // offsets traced for data_5 hold here entry for entry.
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(118, false, 8, 1, 0));  //mfg_test_bits
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(103, false, 4, 1, 0));  //hardware_minor_version
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(102, false, 4, 1, 0));  //hardware_major_version
        // Bits 16 to 303 hold the same three 96-bit accelerometer groups as data_5.
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Bits 304 to 367 hold the four speed pairs, each slope byte before its offset byte.
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(110, false, 16, 1, 0));  //cal_temperature
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(114, false, 8, 1, 0));  //bc1_cal
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(113, false, 8, 1, 0));  //dco_cal
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(101, false, 16, 1, 0));  //control_bits
        // As in data_5, no field 255 exists, so these 8 bits sit unused between control_bits and
        // fuse_key.
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(255, false, 8, 1, 0));  //skipped
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(115, false, 8, 1, 0));  //fuse_key
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(116, false, 16, 1, 0));  //config_crc
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(117, false, 16, 1, 0));  //serial_number_crc
        // Ends data_6 at bit 496, the same 62-byte total as data_5.
        dsiConfigMesg.fields.get(2).components.add(new FieldComponent(104, false, 32, 1, 0));  //serial_number

        // Index 3: the third raw byte field, numbered 15. Its 148 components describe a longer
        // 1712-bit (214-byte) layout that keeps the 368-bit opening shared with data_5 and adds
        // temperature calibration data and accelerometer configuration.
        dsiConfigMesg.addField(new Field("data_15", 15, Fit.BASE_TYPE_BYTE, 1, 0, "", false));

        // get(3) depends on data_15 being the fourth field added. The opening 368 bits repeat the
        // data_5 layout component for component, so offsets computed for data_5 hold here up to
        // the end of the speed pairs.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(118, false, 8, 1, 0));  //mfg_test_bits
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(103, false, 4, 1, 0));  //hardware_minor_version
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(102, false, 4, 1, 0));  //hardware_major_version
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(105, false, 32, 1, 0));  //accel_offset
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(106, false, 32, 1, 0));  //accel_sens
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(107, false, 16, 1, 0));  //accel_temp_slope
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(111, false, 8, 1, 0));  //speed_slope_adjust
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(112, false, 8, 1, 0));  //speed_offset_adjust
        // From here, eight identical 128-bit blocks follow in the component list. Each block has a
        // 16-bit temperature, two 8-bit temperature values, three 16-bit offset shifts, three
        // 8-bit variances and three 8-bit deltas. Together the eight blocks take 1024 bits, from
        // bit 368 to bit 1391.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        // Three consecutive 16-bit entries for field 122 fill 48 bits and come before the
        // variances. The order of widths inside each block is therefore 16, 8, 8, 16, 16, 16, 8,
        // 8, 8, 8, 8, 8.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        // Field 108 also appears in the three shared accelerometer groups. Here it takes three
        // more 8-bit runs per block, at positions set only by their order in the list.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Second block, starting at 368 + 128 = 496. Each later block starts 128 bits after the
        // one before it.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Fourth block, starting at bit 368 + 3 × 128 = 752.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Seventh block, starting at bit 368 + 6 × 128 = 1136.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // Eighth and last block, starting at bit 1264. Its final delta ends the block run at bit
        // 1391.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(119, false, 16, 1, 0));  //temp_cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(120, false, 8, 1, 0));  //temperature_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(121, false, 8, 1, 0));  //temperature_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(122, false, 16, 1, 0));  //accel_offset_shift
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(108, false, 8, 1, 0));  //accel_variance
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(109, false, 8, 1, 0));  //accel_delta
        // After the blocks, the single calibration temperature returns at bit 1392. Seven more
        // 16-bit values follow, so this run of eight 16-bit entries ends at bit 1519.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(110, false, 16, 1, 0));  //cal_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(123, false, 16, 1, 0));  //temperature_offset
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(124, false, 16, 1, 0));  //temp_cal_max_temperature
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(125, false, 16, 1, 0));  //temp_cal_min_temperature
        // Four 16-bit times follow, from low to total, taking bits 1456 to 1519. Their
        // destinations use seconds at scale 1.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(126, false, 16, 1, 0));  //temp_cal_low_time
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(127, false, 16, 1, 0));  //temp_cal_rise_time
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(128, false, 16, 1, 0));  //temp_cal_high_time
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(129, false, 16, 1, 0));  //temp_cal_total_time
        // The two calibration bytes take bits 1520 to 1535. They have the same targets as in the
        // shorter layouts but sit at a different position.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(114, false, 8, 1, 0));  //bc1_cal
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(113, false, 8, 1, 0));  //dco_cal
        // Three 8-bit entries for field 130 occupy bits 1536 to 1559, followed by the
        // configuration version at bits 1560 to 1567.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(130, false, 8, 1, 0));  //accel_cfg
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(130, false, 8, 1, 0));  //accel_cfg
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(130, false, 8, 1, 0));  //accel_cfg
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(131, false, 8, 1, 0));  //accel_cfg_version
        // Five 8-bit shift-bit settings fill bits 1568 to 1607.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(132, false, 8, 1, 0));  //accel_sens_shift_bits
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(133, false, 8, 1, 0));  //accel_offset_shift_bits
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(134, false, 8, 1, 0));  //accel_variance_shift_bits
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(135, false, 8, 1, 0));  //temperature_shift_bits
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(136, false, 8, 1, 0));  //temperature_variance_shift_bits
        // Unlike the shorter layouts, this one has a spare 8-bit entry before control_bits as well
        // as after it. With no field 255 in the message, both only advance the position. Dropping
        // either one would move every later component by 8 bits.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(255, false, 8, 1, 0));  //skipped
        // Control bits occupy bits 1616 to 1631 here, against bits 400 to 415 in data_5 and
        // data_6.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(101, false, 16, 1, 0));  //control_bits
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(255, false, 8, 1, 0));  //skipped
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(115, false, 8, 1, 0));  //fuse_key
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(116, false, 16, 1, 0));  //config_crc
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(117, false, 16, 1, 0));  //serial_number_crc
        // The serial number again ends the layout, here at bits 1680 to 1711. So data_15 spans 214
        // bytes, against 62 for data_5 and data_6.
        dsiConfigMesg.fields.get(3).components.add(new FieldComponent(104, false, 32, 1, 0));  //serial_number

        // The plain fields from here on are the destinations named by the components above. Every
        // number from 101 to 136 is added, so each component target other than 255 has a matching
        // field. No component width exceeds the size of its destination type: 32-bit components
        // feed 32-bit types, and 4-bit nibbles feed 8-bit types.
        dsiConfigMesg.addField(new Field("control_bits", 101, Fit.BASE_TYPE_UINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("hardware_major_version", 102, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("hardware_minor_version", 103, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        // Unlike the other destinations, this one uses the zero-invalid 32-bit type, so under FIT
        // base-type rules a serial number of 0 counts as not set.
        dsiConfigMesg.addField(new Field("serial_number", 104, Fit.BASE_TYPE_UINT32Z, 1, 0, "", false));

        // Signed types are used for the offsets, sensitivities, slopes, shifts and temperatures.
        // The variances, deltas, calibration bytes, times and shift-bit settings are unsigned.
        dsiConfigMesg.addField(new Field("accel_offset", 105, Fit.BASE_TYPE_SINT32, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_sens", 106, Fit.BASE_TYPE_SINT32, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_temp_slope", 107, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_variance", 108, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_delta", 109, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        // This field is a target in both layouts: at bits 368 to 383 in data_5 and data_6, and at
        // bits 1392 to 1407 in data_15.
        dsiConfigMesg.addField(new Field("cal_temperature", 110, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        // Scale 512 divides the raw signed byte, so a raw 64 reads as 64 / 512 = 0.125 %. The full
        // signed 8-bit range covers -0.25 % to about 0.248 %.
        dsiConfigMesg.addField(new Field("speed_slope_adjust", 111, Fit.BASE_TYPE_SINT8, 512, 0, "%", false));

        // Scale 256 gives steps of 1/256 m/s. A raw -32 reads as -0.125 m/s, and the range runs
        // from -0.5 to about 0.496 m/s.
        dsiConfigMesg.addField(new Field("speed_offset_adjust", 112, Fit.BASE_TYPE_SINT8, 256, 0, "m/s", false));

        dsiConfigMesg.addField(new Field("dco_cal", 113, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("bc1_cal", 114, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("fuse_key", 115, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("config_crc", 116, Fit.BASE_TYPE_UINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("serial_number_crc", 117, Fit.BASE_TYPE_UINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("mfg_test_bits", 118, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temp_cal_temperature", 119, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temperature_variance", 120, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temperature_delta", 121, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        // Eight blocks with three entries each make field 122 the most repeated target in data_15,
        // with 24 separate 16-bit runs.
        dsiConfigMesg.addField(new Field("accel_offset_shift", 122, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temperature_offset", 123, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temp_cal_max_temperature", 124, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temp_cal_min_temperature", 125, Fit.BASE_TYPE_SINT16, 1, 0, "", false));

        // Seconds at scale 1 and offset 0, so a raw 90 reads as 90 s. The same holds for the three
        // time fields that follow.
        dsiConfigMesg.addField(new Field("temp_cal_low_time", 126, Fit.BASE_TYPE_UINT16, 1, 0, "s", false));

        dsiConfigMesg.addField(new Field("temp_cal_rise_time", 127, Fit.BASE_TYPE_UINT16, 1, 0, "s", false));

        dsiConfigMesg.addField(new Field("temp_cal_high_time", 128, Fit.BASE_TYPE_UINT16, 1, 0, "s", false));

        dsiConfigMesg.addField(new Field("temp_cal_total_time", 129, Fit.BASE_TYPE_UINT16, 1, 0, "s", false));

        // Field 130 is filled only from data_15, which holds three 8-bit runs for it. The two
        // shorter layouts do not mention it.
        dsiConfigMesg.addField(new Field("accel_cfg", 130, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_cfg_version", 131, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_sens_shift_bits", 132, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_offset_shift_bits", 133, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("accel_variance_shift_bits", 134, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temperature_shift_bits", 135, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("temperature_variance_shift_bits", 136, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        // No component above targets 252 or 251. These two fields therefore get their values only
        // from their own entries, never from unpacking a byte field.
        dsiConfigMesg.addField(new Field("checksum", 252, Fit.BASE_TYPE_UINT8, 1, 0, "", false));

        dsiConfigMesg.addField(new Field("pad", 251, Fit.BASE_TYPE_BYTE, 1, 0, "", false));

    }

    /**
     * Passes 40, the number given to the template above, to the factory. The two values must match
     * for the new message to get this layout, so change them together.
     */
    public DsiConfigMesg() {
        super(Factory.createMesg(40));
    }

    /**
     * Wraps an existing message by handing it to the Mesg constructor. Nothing here checks that
     * its number is 40.
     */
    public DsiConfigMesg(final Mesg mesg) {
        super(mesg);
    }

}
