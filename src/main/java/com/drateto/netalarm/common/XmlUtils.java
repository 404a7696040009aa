/*
 * DOM parsing and writing helpers. One DocumentBuilder, built in the static initializer, serves
 * every parse and new-document call, and each call synchronizes on it so threads take turns.
 * Writing uses a fresh indenting Transformer per call, either to a stream or to a file opened
 * first.
 */
package com.drateto.netalarm.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class XmlUtils {

	private static DocumentBuilder s_db = null;
	
	static {
		prepareDocumentBuilder();
	}

	/**
	 * Any failure is printed and leaves s_db unchanged; if it stays null, the synchronized blocks
	 * below throw NullPointerException. Feature errors are caught separately so a builder is still
	 * made, though the first unsupported feature skips those after it.
	 */
	public static void prepareDocumentBuilder() {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();

			// учитывать namespaces
			dbf.setNamespaceAware(true);

			// не проверять по dtd и xsd
			dbf.setValidating(false);

			// не загружать внешние сущности и dtd
			try {
				// Turns off external general entities, external parameter entities and external
				// DTD loading.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
				dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false); //$NON-NLS-1$
			} catch (ParserConfigurationException e) {
				System.out.println(e);
			}

			dbf.setIgnoringElementContentWhitespace(true);

			s_db = dbf.newDocumentBuilder();

		} catch (Throwable t) {
			System.out.println(t);
		}

	}

	/**
	 * Opens the file, parses it through the shared builder and closes the stream after parsing.
	 */
	public static Document parseXmlDocument(File f) throws FileNotFoundException,
			IOException, SAXException {
		try (FileInputStream fis = new FileInputStream(f)) {
			return parseXmlDocument(fis);
		}
	}

	public static Document parseXmlDocument(InputStream is) throws IOException,
			SAXException {
		// DocumentBuilder is not guaranteed thread-safe, so every use of s_db locks this same
		// object.
		synchronized(s_db) {
			return s_db.parse(is);
		}
	}
	
	public static Document newXmlDocument() {
		synchronized(s_db) {
			return s_db.newDocument();
		}
	}
	
	/**
	 * Creates the file if missing, then writes through the stream overload. IOException comes from
	 * creating, opening, writing or closing the file, or from the transform.
	 */
	public static void sendXml(Document xmlDocument, File f)
			throws IOException {
		if (!f.exists())
			if (!f.createNewFile())
				throw new IOException(Messages.getString("XmlUtils.0") + " " + f.getAbsolutePath()); //$NON-NLS-1$ //$NON-NLS-2$
		try (FileOutputStream fos = new FileOutputStream(f)) {
			sendXml(xmlDocument, fos);
		}
	}

	/**
	 * A new factory and transformer are built on each call; INDENT "yes" requests line breaks and
	 * indentation. Errors are printed and passed on as IOException.
	 */
	public static void sendXml(Document xmlDocument, OutputStream os) throws IOException {
		try {
			TransformerFactory transfac = TransformerFactory.newInstance();
			Transformer transformer = transfac.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes"); //$NON-NLS-1$
			DOMSource domSource = new DOMSource(xmlDocument);
			StreamResult xmlOutput = new StreamResult(os);
			transformer.transform(domSource, xmlOutput);
		} catch (TransformerFactoryConfigurationError | TransformerException e) {
			e.printStackTrace();
			throw new IOException(e);
		}
	}

}
