package br.com.melraren.util;

/**
 * Responsável por encriptar e decriptar senhas.
 */
public interface Criptography {
	
	/**
	 * Encripta a entrada.
	 * @param input
	 * @return String
	 */
	String encrypt(String input);
	
	/**
	 * Decripta a entrada.
	 * @param input
	 * @return String
	 */
	String decrypt(String input);
}
