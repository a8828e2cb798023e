/*
 * Maps a numeric profile id to a new VehicleProfile instance and supplies two string helpers that
 * the profiles and their callers use: a ROT13/ROT5 character rotation and a hex-to-AES/CBC
 * decryption. The rotation keeps no state and is its own inverse. Decryption goes through
 * decryptAes, which converts hex text with hexToBytes. On every call it rebuilds the shared static
 * key, IV and Cipher fields from keyBytes and ivBytes, so no setup call is needed first.
 * decryptTrimmed is a thin wrapper around decryptAes.
 */
package com.weltatia.kyadvanced;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Creates vehicle profiles and decodes their scrambled strings.
 */
public class ProfileFactory {

    /**
     * Creates the profile for the given id.
     *
     * @return the profile, or null for an unknown id.
     */
    public final static VehicleProfile createProfile(int profileId) {
        // Stays null unless an id from 1 through 45 matches a case; any other id, such as 0, 46 or
        // a negative value, reaches the return unchanged.
        VehicleProfile profile = null;

        // Each matching case calls new, so repeated calls with the same id give distinct
        // instances, and each break stops fall-through into the next case.
        switch (profileId) {
            case 1:
                profile = new KiaCeratoForteTdBProfile();
                break;

            case 2:
                profile = new CeratoForteProfile();
                break;

            case 3:
                profile = new OptimaK5TurboProfile();
                break;

            case 4:
                profile = new OptimaK5Profile();
                break;

            case 5:
                profile = new RioGdiProfile();
                break;

            case 6:
                profile = new Soul16Profile();
                break;

            case 7:
                profile = new Soul20Profile();
                break;

            case 8:
                profile = new SportageGdi16Profile();
                break;

            case 9:
                profile = new SportageMpi20Profile();
                break;

            case 10:
                profile = new KiaMohavePids();
                break;

            case 11:
                profile = new RioMpiProfile();
                break;

            case 12:
                profile = new KiaSportageKmBProfile();
                break;

            case 13:
                profile = new KiaSportageV6Profile();
                break;

            case 14:
                profile = new KiaSportageCrdiProfile();
                break;

            case 15:
                profile = new SportageCrdi20Profile();
                break;

            case 16:
                profile = new KiaSportageKmAProfile();
                break;

            case 17:
                profile = new KiaCeed14PidSetA();
                break;

            case 18:
                profile = new KiaCeed14PidSetB();
                break;

            case 19:
                profile = new KiaCeed20PidSet();
                break;

            case 20:
                profile = new KiaCeed20Pids();
                break;

            case 21:
                profile = new KiaCeed16Pids();
                break;

            case 22:
                profile = new KiaCeedGdiProfile();
                break;

            case 23:
                profile = new KiaCeratoForteTdAProfile();
                break;

            case 24:
                profile = new SorentoGdiProfile();
                break;

            case 25:
                profile = new SorentoV6Profile();
                break;

            case 26:
                profile = new SorentoCrdiProfile();
                break;

            case 27:
                profile = new GammaEngineProfile();
                break;

            case 28:
                profile = new CrdiEngineProfile();
                break;

            case 29:
                profile = new MohaveTciProfile();
                break;

            case 30:
                profile = new MohaveTciS2Profile();
                break;

            case 31:
                profile = new KiaSpectraProfile();
                break;

            case 32:
                profile = new Spectra16Profile();
                break;

            case 33:
                profile = new KiaSpectra20LdAProfile();
                break;

            case 34:
                profile = new Spectra20Profile();
                break;

            case 35:
                profile = new RioKappaProfile();
                break;

            case 36:
                profile = new CarnivalV6Profile();
                break;

            case 37:
                profile = new KiaCarnival38V6LambdaProfile();
                break;

            case 38:
                profile = new KiaCarnivalV6Profile();
                break;

            case 39:
                profile = new KiaCarnival27V6VqaMuProfile();
                break;

            case 40:
                profile = new KiaCarnival27V6VqbMuProfile();
                break;

            case 41:
                profile = new KiaCarnivalCrdiProfile();
                break;

            case 42:
                profile = new CeratoForte16MpiProfile();
                break;

            case 43:
                profile = new CeratoForte18MpiProfile();
                break;

            case 44:
                profile = new CeratoForte20GdiProfile();
                break;

            // The braces only scope this case's statements and do not change how it runs.
            case 45: {
                profile = new KiaPicantoProfile();
                break;
            }
        }

        return profile;
    }

    /**
     * These fields are shared by every caller, and decryptAes overwrites all three on each call,
     * so they hold whatever the most recent decryption built.
     */
    private static IvParameterSpec ivSpec;
    private static SecretKeySpec keySpec;
    private static Cipher cipher;

    /*
     * ROT13 for letters and ROT5 for digits; other characters pass through.
     */
    public final static String unscramble(String in) {
        // Each character is mapped on its own: 'a' becomes 'n', 'n' becomes 'a', '3' becomes '8'
        // and '7' becomes '2', so applying the method twice returns the input. The argument must
        // be non-null because length() is called on it.
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < in.length(); i++) {
            char x = in.charAt(i);

            // Branch order matters: the test on 'A' to 'Z' is only reached for 'N' to 'Z', because
            // the branch before it already caught 'A' to 'M'.
            if (x >= 'a' && x <= 'm')
                x = (char) (x + 13);
            else if (x >= 'n' && x <= 'z')
                x = (char) (x - 13);
            else if (x >= 'A' && x <= 'M')
                x = (char) (x + 13);
            else if (x >= 'A' && x <= 'Z')
                x = (char) (x - 13);
            else if (x >= '0' && x <= '4')
                x = (char) (x + 5);
            else if (x >= '5' && x <= '9')
                x = (char) (x - 5);

            // Characters outside the ASCII letters and digits, such as brackets, spaces, dots or
            // the degree sign, are appended unchanged.
            buf.append(x);
        }

        return buf.toString();
    }

    /*
     * Decrypts and removes all spaces from the result.
     */
    public static String decryptTrimmed(String strToDecrypt) {
        return decryptAes(strToDecrypt).replace(" ", "");
    }

    /*
     * Decrypts a hex encoded AES/CBC string; returns null on any failure.
     */
    public static String decryptAes(String strToDecrypt) {
        // The key, IV and cipher are built afresh from keyBytes and ivBytes each time, so every
        // string is decrypted from the same starting IV and no earlier call's state carries over.
        try {
            ivSpec = new IvParameterSpec(ivBytes);
            keySpec = new SecretKeySpec(keyBytes, "AES");
            // With NoPadding the decoded byte count must be a whole number of 16-byte AES blocks.
            // 32 hex characters give one block, while 30 give 15 bytes, which doFinal rejects and
            // the catch turns into null.
            cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decrypted = cipher.doFinal(hexToBytes(strToDecrypt));
            // The bytes are decoded as UTF-8 and every space is removed, including any spaces that
            // fill out the final block.
            return new String(decrypted, "UTF-8").replace(" ", "");
        } catch (Exception e) {
            // Any failure, such as bad hex digits, a wrong length or an unavailable algorithm,
            // yields null instead of an exception, so callers must check for it.
            return null;
        }
    }

    /**
     * Reads two hex digits per byte. Null or input shorter than two characters returns null. For
     * an odd length the last digit is ignored, so "abc" gives one byte from "ab". A non-hex pair
     * throws NumberFormatException.
     */
    private static byte[] hexToBytes(String hex) {
        byte[] result = null;

        if (hex != null && hex.length() >= 2) {
            result = new byte[hex.length() / 2];

            // parseInt yields 0 to 255 and the cast wraps values above 127, so "7f80" becomes the
            // bytes 127 and -128.
            for (int i = 0; i < result.length; i++)
                result[i] = (byte) Integer
                        .parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }

        return result;
    }

    // Fill in the real values.
    public static final byte[] tableBytes = new byte[20];

    // Fill in the real IV and key values.
    private static final byte[] ivBytes =
            new byte[16];
    /**
     * A 32-byte key selects AES-256, and the 16-byte IV above matches the AES block size that CBC
     * requires.
     */
    private static final byte[] keyBytes =
            new byte[32];
}
