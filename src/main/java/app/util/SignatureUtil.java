/*
 * Reads an installed package's signing certificates through PackageManager and turns one of them
 * into a lowercase hex digest. getPackageDigest hashes only the first signature, and only when the
 * algorithm is exactly "SHA1". A missing package, an empty signature array or any other algorithm
 * name yields null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {

	public static String getPackageDigest(Context context, String packageName, String algorithm) {
		String signatureDigest = null;
		final Signature[] signatures = getSignatures(context, packageName);
		if (signatures == null) {
			return signatureDigest;
		}
		for (Signature signature : signatures) {
			if ("SHA1".equals(algorithm)) {
				signatureDigest = digest(signature, "SHA1");
			}
			// Stops after the first entry, so a package with several signers yields only the first
			// signer's digest.
			break;
		}
		return signatureDigest;
	}

	public static String digest(Signature signature, String algorithm) {
		final byte[] cert = signature.toByteArray();
		// Returned unchanged when MessageDigest has no provider for the algorithm.
		String digest = "error!";
		try {
			final MessageDigest digester = MessageDigest.getInstance(algorithm);
			if (digester != null) {
				final byte[] bytes = digester.digest(cert);
				final StringBuilder hexString = new StringBuilder();
				for (byte aByte : bytes) {
					// ORing with 0x100 forces three hex digits so substring(1,3) keeps a leading
					// zero: byte 0x0A gives "10a", which becomes "0a"; byte -1 masks to 0xFF,
					// giving "1ff", which becomes "ff".
					final String appendString = Integer.toHexString(0xFF & aByte | 0x100).substring(1, 3);
					hexString.append(appendString);
				}
				digest = hexString.toString();
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digest;
	}

	public static Signature[] getSignatures(Context context, String packageName) {
		try {
			// A package name that is not installed raises NameNotFoundException, which leads to
			// the null return below.
			final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			return packageInfo.signatures;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
