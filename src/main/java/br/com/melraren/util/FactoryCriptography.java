package br.com.melraren.util;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encripta senhas com AES e chave fixa: a mesma senha gera sempre o mesmo texto, e o login pode
 * comparar a senha digitada com a guardada.
 */
public class FactoryCriptography implements Criptography, Serializable {

	private static final long serialVersionUID = 1L;

	private static final SecretKeySpec KEY = new SecretKeySpec(
			"melraren-wiki-16".getBytes(StandardCharsets.UTF_8), "AES");

	@Override
	public String encrypt(String input) {
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, input.getBytes(StandardCharsets.UTF_8)));
	}

	@Override
	public String decrypt(String input) {
		return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(input)), StandardCharsets.UTF_8);
	}

	private byte[] run(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
