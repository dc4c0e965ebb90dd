/*
 * Parses an XML stream with the JDK's SAX parser factory and forwards the events to the SAX1
 * DocumentHandler set beforehand. Each call makes a new parser. A configuration failure is
 * rethrown as SAXException, so callers handle only that and IOException.
 */
package com.lanvebex.xmlparser.xmlutils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.DocumentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;

/**
 * Reads an XML stream with the JDK's SAX parser, calling back a SAX1 document handler.
 */
public class SAXReader {

	private DocumentHandler _Handler;

	public void setDocumentHandler(DocumentHandler handler) {
		_Handler = handler;
	}

	public void parse(InputStream input) throws IOException, SAXException {
		Parser parser;
		try {
			parser = SAXParserFactory.newInstance().newSAXParser().getParser();
		} catch (ParserConfigurationException exception) {
			throw new SAXException(exception);
		}
		// setDocumentHandler must have been called first; the parser gets whatever handler is
		// stored at this moment.
		parser.setDocumentHandler(_Handler);
		parser.parse(new InputSource(input));
	}
}
