/*
 * Wraps the platform's default X509 trust manager, built over the given key store. Client checks
 * and the accepted issuers go to it unchanged. For a server chain it rejects, one more test runs:
 * a chain of exactly one self-signed certificate is accepted when that certificate is within its
 * validity period.
 */
package com.ca.arcserve.edge.app.base.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts what the key store (null = the JDK's default trust store) trusts, and in addition a
 * server that presents a single self-signed certificate which is currently valid.
 */
public class SelfSignTrustManager implements X509TrustManager {

	private X509TrustManager standard;

	public SelfSignTrustManager(KeyStore keyStore) throws NoSuchAlgorithmException, KeyStoreException {
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore);
		for (TrustManager tm : factory.getTrustManagers()) {
			if (tm instanceof X509TrustManager) {
				// The first X509TrustManager the factory returns is kept as the delegate.
				standard = (X509TrustManager) tm;
				break;
			}
		}
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		standard.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		try {
			standard.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			// A null chain, a chain longer than one, or a single certificate that is not
			// self-signed gets the standard manager's original exception.
			if (chain == null || chain.length != 1 || !isSelfSigned(chain[0])) {
				throw e;
			}
			// checkValidity throws CertificateExpiredException or CertificateNotYetValidException,
			// so an out-of-date self-signed certificate is still refused.
			chain[0].checkValidity();
		}
	}

	private static boolean isSelfSigned(X509Certificate cert) {
		try {
			// Matching subject and issuer names is not enough on their own; verify also checks the
			// signature against the certificate's own public key. Any failure of verify counts as
			// not self-signed.
			if (!cert.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
				return false;
			}
			cert.verify(cert.getPublicKey());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return standard.getAcceptedIssuers();
	}
}
