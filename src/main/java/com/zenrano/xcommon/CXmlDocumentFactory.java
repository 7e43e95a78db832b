/*
 * Builds DOM documents from strings, files and bytes through one shared DocumentBuilder, and reads
 * them with one shared XPath evaluator that returns nodes, text or numbers. The static initializer
 * configures the DOM, SAX and transformer factories once at class load: it disables external
 * entities, external DTD loading and XInclude, then creates the builder. Parse problems go to
 * CErrorHandler, which prints warnings and turns errors into exceptions, so the createXMLDoc
 * overloads return null. getTransformedXML feeds XML through a fresh namespace-aware SAX reader
 * into a stylesheet compiled on each call. The flat-node helpers clone a node, then replace,
 * append or remove children by key attributes, using XPath predicates built with xpathLiteral.
 * Most failures are printed and answered with null, an empty string or a default value instead of
 * being thrown.
 */
package com.zenrano.xcommon;

import com.zenrano.xcommon.utils.CTextUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

////////////////////////////////////////////////////////////////////////////////////////////////

public class CXmlDocumentFactory {

	/**
	 * Charset name for the stderr writer that receives parser warnings.
	 */
	private static final String ENCODING = "UTF-8";

	/**
	 * Created once at class load and shared by every XPath helper below; expressions arrive as
	 * strings on each call, so none is cached here.
	 */
	private static final XPath xpathEvaluator;

	private static DocumentBuilderFactory documentBuilderFactory;
	/**
	 * Single builder shared by all three createXMLDoc overloads, which lock on it because a
	 * DocumentBuilder must not parse two inputs at once.
	 */
	private static DocumentBuilder documentBuilder;
	/**
	 * Namespace-aware factory from which getTransformedXML takes a fresh XMLReader for each
	 * transformation.
	 */
	private static SAXParserFactory saxParserFactory;
	/**
	 * Has external DTD access blocked and compiles the stylesheets in getTransformedXML;
	 * nodeToString does not use it and creates a factory of its own.
	 */
	private static TransformerFactory transformerFactory;
	
	/**
	 * Wraps System.err so that parser warnings from CErrorHandler are written as UTF-8.
	 */
	private static OutputStreamWriter outpuStreamWriter;

    // parser features that disable external entities / DTDs
    private static final String[][] SECURE_PARSER_FEATURES =
    {
        {"http://xml.org/sax/features/external-general-entities", "false"},
        {"http://xml.org/sax/features/external-parameter-entities", "false"},
        {"http://apache.org/xml/features/nonvalidating/load-external-dtd", "false"},
        {"http://javax.xml.XMLConstants/feature/secure-processing", "true"}
    };

	////////////////////////////////////////////////////////////////////////////////////////////////

	static {
		xpathEvaluator = XPathFactory.newInstance().newXPath();

		documentBuilderFactory = DocumentBuilderFactory.newInstance();
		
		saxParserFactory = SAXParserFactory.newInstance();
		transformerFactory = TransformerFactory.newInstance();

		try
		{
			// An empty value for ACCESS_EXTERNAL_DTD allows no protocol, so no external DTD is
			// fetched during a transform; a factory that rejects the attribute only logs the
			// failure and keeps its defaults.
			transformerFactory.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		}
		catch( IllegalArgumentException e )
		{
			System.err.println( "XSL: couldn't disable external DTD access (" + e + ")" );
		}

		// Class loading prints the Java version and the TransformerFactory implementation to
		// stderr, showing which XSLT engine the platform picked.
		System.err.println("JAVA               : "+ System.getProperty("java.version"));
		System.err.println("transformerFactory : "+ transformerFactory);

		// XSLT templates match on namespace URIs, so the SAX reader that feeds getTransformedXML
		// must report namespaces; the DocumentBuilderFactory is left at its default.
		saxParserFactory.setNamespaceAware(true);

	    // Each name/value pair is applied to both factories, each in its own try, so a parser that
	    // does not know one feature logs it and still receives the rest instead of failing class
	    // loading.
	    for( String[] feature : SECURE_PARSER_FEATURES )
	    {
	        try
	        {
	            documentBuilderFactory.setFeature(feature[0], Boolean.parseBoolean(feature[1]));
	        }
	        catch( Exception pce )
	        {
	            System.err.println( "XML parser: couldn't set the security feature " + feature[0] + " (" + pce + ")" );
	        }

	        try
	        {
	        	saxParserFactory.setFeature(feature[0], Boolean.parseBoolean(feature[1]));
	        }
	        catch( Exception pce )
	        {
	            System.err.println( "XML SAX parser: couldn't set the security feature " + feature[0] + " (" + pce + ")" );
	        }
	    }
	    
	    // XInclude processing is off on both factories, so xi:include elements stay as plain
	    // elements and pull in no other files.
	    documentBuilderFactory.setXIncludeAware(false);
	    saxParserFactory.setXIncludeAware( false );

	    try {
			// A builder takes the factory settings in force when it is created, so this call must
			// come after every setFeature above; later factory changes would not reach it.
			documentBuilder = documentBuilderFactory.newDocumentBuilder();

			outpuStreamWriter = new OutputStreamWriter( System.err, ENCODING );
			// The handler's writer autoflushes, so each warning appears immediately; errors and
			// fatal errors become SAXExceptions that end the parse.
			documentBuilder.setErrorHandler( new CErrorHandler( new PrintWriter( outpuStreamWriter, true ) ) );
	    }
	    catch( Exception e ) 
	    { 
	    
	    }
	}

	////////////////////////////////////////////////////////////////////////////////////////////////

	public static String removeBOMIfAnyFromXmlContent( String rawXmlString )
	{
		// Null and empty input come back unchanged.
		if( rawXmlString == null || rawXmlString.length() == 0 )
			return rawXmlString;
		
		// Input that already starts with '<' is returned untouched and is not trimmed.
		if( rawXmlString.charAt( 0 ) == '<' )
			return rawXmlString;		
    
		// strip any leading non-word junk (e.g. a BOM) before the first '<'
		Pattern junkPattern = Pattern.compile("^([\\W]+)<");
		// Any other input is trimmed, and a leading run of non-word characters directly before a
		// '<' is collapsed to that '<': "?#<a/>" gives "<a/>", "  <a/> " gives "<a/>" through
		// trimming alone, and "x<a/>" comes back merely trimmed because x is a word character.
		Matcher junkMatcher = junkPattern.matcher( rawXmlString.trim() );
		return junkMatcher.replaceFirst("<");
	}

	/**
	 * Locks the class and then the shared builder, so only one parse runs at a time; any failure,
	 * including a recoverable error raised as an exception by CErrorHandler, is printed and yields
	 * null rather than a partial document.
	 */
	public synchronized static Document createXMLDoc( String xmlString )
	{    
	    Document xmlDocument = null;
		
		try {
		    StringReader stringReader = new StringReader( xmlString );
			InputSource inputSource   = new InputSource( stringReader );
			
			synchronized( documentBuilder ) {
				xmlDocument = documentBuilder.parse( inputSource );
			}
		}
		catch( Exception e ) {
			System.err.println( "create document exception: "+ e.toString() );
		}
	    catch (Throwable t) { 
	        // Errors such as OutOfMemoryError are caught as well and reported on standard output,
	        // so the caller still just receives null.
	        System.out.println("builder.parse: " + t); 
	    }
		
		return xmlDocument;
	}

	/**
	 * Passing the file as a URL string gives the parser a system id, which CErrorHandler then
	 * includes in its messages.
	 */
	public synchronized static Document createXMLDoc( File inputFile )
	{
	    Document xmlDocument = null;
		
		try {
		synchronized( documentBuilder ) {
			xmlDocument = documentBuilder.parse( inputFile.toURI().toURL().toString() );
		}
		}
		catch( Exception e ) {
			System.err.println( "create document exception: "+ e.toString() );
		}
	    catch (Throwable t) { 
	        System.out.println("builder.parse: " + t); 
	    }
		
		return xmlDocument;
	}

	/**
	 * With no declared encoding on the stream, the parser detects the charset from a byte-order
	 * mark or the XML declaration and falls back to UTF-8.
	 */
	public synchronized static Document createXMLDoc( byte[] inputData )
	{
	    Document xmlDocument = null;
		
		try {
		synchronized( documentBuilder ) {
				
			xmlDocument = documentBuilder.parse( new ByteArrayInputStream( inputData ) );
		}
		}
		catch( Exception e ) {
			System.err.println( "create document exception: "+ e.toString() );
		}
	    catch (Throwable t) { 
	        System.out.println("builder.parse: " + t); 
	    }
		
		return xmlDocument;
	}

	public static Element getDocumentElement( Document xmlDocument )
	{
		Element thisDocumentElement;

		thisDocumentElement = xmlDocument.getDocumentElement();
		return thisDocumentElement;
	}

	public static NodeList getNodeList( Document xmlDocument, String nodeName )
	{
		NodeList thisNodeList;
		// Matches elements with that tag name at any depth, in document order; the DOM list is
		// live, so later edits to the document show up in it.
		thisNodeList = xmlDocument.getElementsByTagName( nodeName );
		return thisNodeList;
	}

	public static Node getNode( Document xmlDocument, String nodeName )
	{
		NodeList 	thisNodeList;
		Node 		thisNode = null;

		thisNodeList = getNodeList( xmlDocument, nodeName );
		// Returns the first such element in document order, or null when there is none.
		if( thisNodeList.getLength() > 0 )
			thisNode = thisNodeList.item( 0 );

		return thisNode;
	}

	public static String getNodeTextOrCDataContent( Node node, String xPath )
	{
		Node 		thisNode;
		NodeList	childNodes;
		Node 		childNode;
		
		// Evaluates the expression against node and then reads the matched node's children the
		// same way as the single-argument overload; no match gives "".
		thisNode = getNodeFromXPath( node, xPath );
		if( thisNode == null )
			return "";

		childNodes = thisNode.getChildNodes();

		for( int i = 0; i < childNodes.getLength(); i++ ) 
		{
			childNode = childNodes.item( i );
			// The first CDATA section, or the first text child holding more than whitespace, wins
			// and is returned untrimmed: for <a>\n  <![CDATA[x]]></a> the whitespace text is
			// skipped and "x" is returned. Only direct children are checked, so text inside nested
			// elements is not found.
			if( childNode.getNodeType() == Node.CDATA_SECTION_NODE || 
					( childNode.getNodeType() == Node.TEXT_NODE && childNode.getNodeValue().trim().length() > 0 ) )
				return childNode.getNodeValue();
		} 
		
		return "";
	}

	public static String getNodeTextOrCDataContent( Node node )
	{
		NodeList	childNodes;
		Node 		childNode;
		
		// A null node yields "" instead of a NullPointerException.
		if( node == null )
			return "";
		
		childNodes = node.getChildNodes();

		for( int i = 0; i < childNodes.getLength(); i++ ) 
		{
			childNode = childNodes.item( i );
			if( childNode.getNodeType() == Node.CDATA_SECTION_NODE || 
					( childNode.getNodeType() == Node.TEXT_NODE && childNode.getNodeValue().trim().length() > 0 ) )
				return childNode.getNodeValue();
		} 
		
		return "";
	}

	public static NodeList getNodeObjListFromXPath( Document document, String xPath )
	{
		NodeList thisNodeList = null;
		
		try {
			// A malformed expression is printed and yields null rather than an empty list.
			thisNodeList = (NodeList)xpathEvaluator.evaluate( xPath, document, XPathConstants.NODESET );
		}
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate: "+ xPath +" --> "+ e );
		} 

		return thisNodeList;
	}

	public static NodeList getNodeObjListFromXPath( Node node, String xPath )
	{
		NodeList thisNodeList = null;

		try {			
			// Besides expression errors, any other exception raised during evaluation is printed
			// and also yields null.
			thisNodeList = (NodeList)xpathEvaluator.evaluate( xPath, node, XPathConstants.NODESET );
		}
		catch( XPathExpressionException e1 )
		{
			System.out.println( "evaluate1: "+ xPath +" --> "+ e1 );
		} 
		catch( Exception e2 )
		{
			System.out.println( "evaluate2: "+ xPath +" --> "+ e2 );
		}
		return thisNodeList;
	}

	public static Node getNodeFromXPath( Document document, String xPath )
	{
		Node thisNode = null;
		
		try {
			// Returns the first matching node in document order; null stands both for no match and
			// for a malformed expression.
			thisNode = (Node)xpathEvaluator.evaluate( xPath, document, XPathConstants.NODE );
		}
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate: "+ xPath +" --> "+ e );
		} 
		
		return thisNode;
	}

	public static Node getNodeFromXPath( Node node, String xPath )
	{
		Node thisNode = null;
		
		try {
			// Same contract as the Document overload; this is the lookup every flat-node helper
			// uses for its attribute predicates.
			thisNode = (Node)xpathEvaluator.evaluate( xPath, node, XPathConstants.NODE );
		}
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate: "+ xPath +" --> "+ e );
		} 
		
		return thisNode;
	}

	public static String getNodeStringValueFromXPath( Node node, String xPath )
	{
		Node 	thisNode;
		String 	value = null;

		thisNode = getNodeFromXPath( node, xPath );
		if( thisNode != null )
		{
			// Only the first child is read: for <a>x<b/>y</a> the result is "x", an empty element
			// gives null, and a first child that is an element also gives null, because elements
			// have no node value.
			Node childNode = thisNode.getFirstChild();
			if( childNode != null )
				value = childNode.getNodeValue();
		}
		
		return value;
	}

	public static int getNodeIntegerValueFromXPath( Node node, String xPath )
	{
		int 	value = -1;
		Double 	doubleValue;
		
		try {
			// The result is an XPath number truncated toward zero, so "3.9" gives 3 and "-3.9"
			// gives -3. A missing node or non-numeric text gives NaN, which intValue turns into 0,
			// so -1 comes back only for an invalid expression.
			doubleValue = (Double)xpathEvaluator.evaluate( xPath, node, XPathConstants.NUMBER );
			value = doubleValue.intValue();
		} 
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate: "+ xPath +" --> "+ e );
		} 
		
		return value;
	}

	public static double getNodeDoubleValueFromXPath( Node node, String xPath )
	{
		double 	value = -1;
		Double 	doubleValue;
		
		try {
			// NaN passes through unchanged for a missing or non-numeric node, and -1 comes back
			// only for an invalid expression, so absence has to be detected with Double.isNaN.
			doubleValue =  (Double)xpathEvaluator.evaluate( xPath, node, XPathConstants.NUMBER );
			value = doubleValue;
		} 
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate:  "+ xPath +" --> "+ e );
		} 
		
		return value;
	}

	public static short getNodeShortValueFromXPath( Node node, String xPath )
	{
		short 	value = -1;
		Double 	doubleValue;
		
		try {
			doubleValue =  (Double)xpathEvaluator.evaluate( xPath, node, XPathConstants.NUMBER );
			// shortValue narrows through int, so values outside the short range wrap: 70000
			// becomes 70000 - 65536 = 4464, and NaN becomes 0.
			value = doubleValue.shortValue();
		} 
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate:  "+ xPath +" --> "+ e );
		} 
		
		return value;
	}

	public static boolean getNodeBooleanValueFromXPath( Node node, String xPath )
	{
		boolean 	value = false;
		String		booleanValue;
		
		try {
			// The result is read as a string, not through XPath boolean(), so only text equal to
			// "true" ignoring case gives true; " true " with spaces, "1" and a missing node (empty
			// string) all give false.
			booleanValue =  (String)xpathEvaluator.evaluate( xPath, node, XPathConstants.STRING );
			value = Boolean.valueOf( booleanValue );
		} 
		catch( XPathExpressionException e )
		{
			System.out.println( "evaluate:  "+ xPath +" --> "+ e );
		} 
		
		return value;
	}

	public static String getTransformedXML( String xmlSourceString, String xslSourceString )
	{
		XMLReader 		xmlReader;
		StreamSource	streamSourceXsl;
		StreamResult	streamResult;
		SAXSource		saxSourceXml;
		Transformer		thisTransformer;

		try {
			synchronized( saxParserFactory ) {
				// A SAXParserFactory is not guaranteed to be thread-safe, so parser creation locks
				// the shared factory; the resulting reader is used only by this call.
				xmlReader = saxParserFactory.newSAXParser().getXMLReader();
			}
			
			// Parsing through this reader instead of a plain stream source makes the transform
			// apply the features set on saxParserFactory in the static block.
			saxSourceXml = new SAXSource( xmlReader, new InputSource( new StringReader( xmlSourceString ) ) );				
			
			streamSourceXsl 	= new StreamSource( new StringReader( xslSourceString ) );
			StringWriter sw 	= new StringWriter();
			streamResult 		= new StreamResult( sw );
			
			// The stylesheet is compiled on every call without caching, so repeated transforms
			// with the same XSL pay the compile cost each time.
			thisTransformer = transformerFactory.newTransformer( streamSourceXsl );				
			thisTransformer.transform(saxSourceXml, streamResult);
			
			return sw.getBuffer().toString();
		} 
		catch( TransformerConfigurationException e ) {
			// Each failure path prints to standard output and returns null, so callers cannot tell
			// configuration, stylesheet and parse errors apart.
			System.out.println("XSL: Configuration error: " + e.getMessage());
			return null;
		}
		catch( TransformerException e ) {
			System.out.println("XSL: Transform error: " + e.getMessage());
			return null;
		}
		catch( ParserConfigurationException | SAXException e ) {
			// Error generated by the parser
			System.out.println("XSL: XML parser error: " + e.getMessage());
			return null;
		}
	}
	
    public static String nodeToString( Node node ) {
        // Serializes without an XML declaration.
        return nodeToString( node, false );
    }
        
    public static String nodeToString( Node node, boolean includeXmlDeclaration ) {
        StringWriter sw = new StringWriter();
        try {
            // A new factory is made on each call, so the external-DTD attribute set on
            // transformerFactory does not apply here; a transformer built without a stylesheet
            // copies the node as it is.
            Transformer t = TransformerFactory.newInstance().newTransformer();
            
            if( !includeXmlDeclaration ) {
            	t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            }
            
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(node), new StreamResult(sw));
        } catch( TransformerException te ) {
            System.out.println("nodeToString Transformer Exception");
        }
        // After a TransformerException, whatever was written before the failure is returned, which
        // may be an empty string.
        return sw.toString();
    }    
    
    public static Node overwriteFlatNodes( Node inputNode, Node nodeToMerge, 
    		String xpath, Vector<String> attributeNameVector ) {
    	
        // Deep clone, so inputNode itself stays unchanged; every replacement happens in the clone,
        // and the clone is returned.
        Node outputNode = inputNode.cloneNode(true);
        
        Node originalNode;
        Vector<String> attributeValues;
        
        // Original-Intersect: get all Nodes (total & attribute values)
        Hashtable<Node, Vector<String>> originalNodeAttributeValues = new Hashtable<Node, Vector<String>>();
        NodeList originalNodeList = getNodeObjListFromXPath( outputNode, xpath );
        for (int i = 0; i < originalNodeList.getLength(); i++ ) {

        	originalNode = originalNodeList.item(i);
        	attributeValues = new Vector<String>();
        	
        	for ( String attributeName : attributeNameVector ) {
        		try {
                    String attributeValue = originalNode.getAttributes().getNamedItem(attributeName).getNodeValue();
                    attributeValues.add(attributeValue);
                    
                } catch (DOMException | NullPointerException e) {
                    e.printStackTrace();
                }
        	}

        	if ( attributeNameVector.size() == attributeValues.size() ) {
        		originalNodeAttributeValues.put(originalNode, attributeValues);
        	}
        }

        // Merge-Intersect: get all Nodes (total & attribute values)
        Node mergeNode;
        Hashtable<Node, Vector<String>> mergeNodeAttributeValues = new Hashtable<Node, Vector<String>>();
        NodeList mergeNodeList = getNodeObjListFromXPath( nodeToMerge, xpath );
        for (int i = 0; i < mergeNodeList.getLength(); i++ ) {
        	
        	mergeNode = mergeNodeList.item(i);
        	attributeValues = new Vector<String>();
 
        	for ( String attributeName : attributeNameVector ) {
	        	try {
	                 // A merge node that lacks a key attribute, or has no attribute map at all,
	                 // raises NullPointerException here; the trace is printed, fewer values are
	                 // collected, and the size check below leaves the node unrecorded.
	                 String attributeValue = mergeNode.getAttributes().getNamedItem(attributeName).getNodeValue();
	                 attributeValues.add(attributeValue);
	                 
	             } catch (DOMException | NullPointerException e) {
	                 e.printStackTrace();
	             }
        	}

        	if ( attributeNameVector.size() == attributeValues.size() ) {
        		mergeNodeAttributeValues.put(mergeNode, attributeValues);
        	}
        }

	   	// Each recorded merge node becomes a predicate over all key attributes: keys [id, type]
	   	// with values 7 and a give xpath[@id='7' and @type='a'].
	   	for( int i = 0; i < mergeNodeList.getLength(); i++ ) {
       		mergeNode = mergeNodeList.item( i );

        	attributeValues = mergeNodeAttributeValues.get(mergeNode);
        	// a node without one of the attributes was not recorded and is skipped
        	if (attributeValues == null) {
        		continue;
        	}
        	
        	StringBuffer attributeCondition = new StringBuffer();
        	for ( int j = 0;  j < attributeNameVector.size(); j++ ) {
        		String attributeName = attributeNameVector.get(j);
                String attributeValue = attributeValues.get(j);
                
                if (attributeCondition.length() > 0) {
    		    	attributeCondition.append(" and ");
    		    }
                attributeCondition.append("@" + attributeName + "=" + xpathLiteral(attributeValue));
        	}

        	String searchXPath = xpath + "[" + attributeCondition.toString() + "]";
        	// Only the first matching node in the clone is replaced; clone nodes without a
        	// counterpart stay as they are, and merge nodes without a match are not added.
        	Node existingNode = getNodeFromXPath(outputNode, searchXPath);

            if (existingNode != null) {
            	Node parentNode = existingNode.getParentNode();
                Node   newNode  = mergeNode.cloneNode(true);
                
               	// The replacement is cloned from nodeToMerge and adopted into the clone's document
               	// because replaceChild rejects a node owned by another document; nodeToMerge
               	// itself is left intact.
               	outputNode.getOwnerDocument().adoptNode(newNode);
            	parentNode.replaceChild(newNode, existingNode);
            }
        }
       
        return outputNode;
    }
    
    
    
    public static Node mergeFlatNodes( Node inputNode, Node nodeToMerge, String nodeName, String attributeName ) {
        // For each nodeName match in nodeToMerge whose key value is missing from the clone, an
        // empty element named "object" carrying only that attribute is appended directly to the
        // clone, whatever nodeName is; other attributes and children of the source node are not
        // copied.
        Node    outputNode = inputNode.cloneNode(true);
        NodeList childNodes = getNodeObjListFromXPath(nodeToMerge, nodeName );

        for( int i = 0; i < childNodes.getLength(); i++ ) {

        	try {
                // A source node without the attribute raises NullPointerException, which is
                // caught, printed as "error" and skipped.
                String attributeValue 	= childNodes.item( i ).getAttributes().getNamedItem( attributeName ).getNodeValue();
		        Node   foundNode 		= getNodeFromXPath( outputNode, nodeName +"[@"+ attributeName +"="+ xpathLiteral(attributeValue) +"]");
                if( foundNode == null ) 
                {
                        // Example: with nodeName "object" and attribute "id", a clone holding id 1
                        // and a merge node holding ids 1 and 2 gains only <object id="2"/>.
                        Element  insertableNode = outputNode.getOwnerDocument().createElement("object");
                        insertableNode.setAttribute( attributeName, attributeValue );
    			        outputNode.appendChild( insertableNode );
                }
            } catch (DOMException | NullPointerException e) {
                System.err.println("error");
            }
        }
	   	return outputNode;
    }

    
    public static Node mergeFlatNodes( Node inputNode, Node nodeToMerge, String nodeName, String attribute1Name, String attribute2Name ) {
        // Two-key variant: a node is appended only when no clone node matches both values
        // together, so id=1,type=b is added even if id=1,type=a exists.
        Node outputNode = inputNode.cloneNode( true );
        NodeList childNodes = getNodeObjListFromXPath( nodeToMerge, nodeName );

        for( int i = 0; i < childNodes.getLength(); i++ )
        {
        	try {
	    		String attribute1Value 	= childNodes.item( i ).getAttributes().getNamedItem( attribute1Name ).getNodeValue();
	    		String attribute2Value 	= childNodes.item( i ).getAttributes().getNamedItem( attribute2Name ).getNodeValue();
	    		Node   foundNode 		= getNodeFromXPath( outputNode, nodeName +"[@"+ attribute1Name +"="+ xpathLiteral(attribute1Value) +" and @"+ attribute2Name +"="+ xpathLiteral(attribute2Value) +"]" );
	    		
	    		if( foundNode == null )
	    		{
	    			Element  insertableNode = outputNode.getOwnerDocument().createElement("object");
	    			insertableNode.setAttribute( attribute1Name, attribute1Value );
	    			insertableNode.setAttribute( attribute2Name, attribute2Value );
	    			outputNode.appendChild( insertableNode );
	    		}
            } catch (DOMException | NullPointerException e) {
	    		System.err.println("error");
            }
        }
    	return outputNode;
    }

    ///////////////////////////////////////////////////////////////////////////////
          
    public static Node diffFlatNodes( Node inputNode, Node nodeToSubstract, String nodeName, String attributeName ) 
    {
    	Node 		childNode;
        Node 		outputNode = inputNode.cloneNode( true );
        // For each nodeToSubstract match, the first clone node under nodeName with the same
        // attribute value is removed; the input node is left unchanged.
        NodeList 	childNodes = getNodeObjListFromXPath( nodeToSubstract, nodeName );

        for( int i = 0; i < childNodes.getLength(); i++ )
        {
        	try {
                String objectId     = childNodes.item( i ).getAttributes().getNamedItem( attributeName ).getNodeValue();
                childNode 			= getNodeFromXPath( outputNode, nodeName +"[@"+ attributeName +"="+ xpathLiteral(objectId) +"]" );
                if( childNode != null )
                {
			        // removeChild accepts only direct children of the clone, so a deeper match
			        // throws DOMException, which is caught and printed like a missing attribute.
			        // One subtract entry removes at most one clone node.
			        outputNode.removeChild( childNode );
                }
            } catch (DOMException | NullPointerException e) {
                System.err.println("error");
            }

        }
    	return outputNode;
    }


    public static Node diffFlatNodes( Node inputNode, Node node1ToSubstract, Node node2ToSubstract, String nodeName, String attributeName )
    {
    	Node 		childNode;
        Node 		outputNode = inputNode.cloneNode( true );
        // Same removal as the single-subtrahend overload, run first with node1ToSubstract's values
        // and then with node2ToSubstract's, on one clone.
        NodeList 	childNodes = getNodeObjListFromXPath( node1ToSubstract, nodeName );

        for( int i = 0; i < childNodes.getLength(); i++ )
        {
        	try {
                String objectId     = childNodes.item( i ).getAttributes().getNamedItem( attributeName ).getNodeValue();
                childNode 			= getNodeFromXPath( outputNode, nodeName +"[@"+ attributeName +"="+ xpathLiteral(objectId) +"]" );
                if( childNode != null )
                {
			        outputNode.removeChild( childNode );
                }
            } catch (DOMException | NullPointerException e) {
                System.err.println("error");
            }
        }
    	
        // The second pass works on the already reduced clone, so a value present in both
        // subtrahends can remove up to two clone nodes carrying that value.
        childNodes = getNodeObjListFromXPath( node2ToSubstract, nodeName );

        for( int i = 0; i < childNodes.getLength(); i++ )
        {
        	try {
                String objectId     = childNodes.item( i ).getAttributes().getNamedItem( attributeName ).getNodeValue();
            	childNode 			= getNodeFromXPath( outputNode, nodeName +"[@"+ attributeName +"="+ xpathLiteral(objectId) +"]" );
            	if( childNode != null )
            	{
            		outputNode.removeChild( childNode );
            	}
            } catch (DOMException | NullPointerException e) {
                System.err.println("error");
            }
        }
    	return outputNode;
    }
    

	public static Node intersectFlatNodes( Node nodeAll, Node node1, Node node2, String nodeName, String attributeName )
    {
    	Node currentNode;
    	Node foundNode1;
    	Node foundNode2;
    	Node outputNode, foundNodeOutput;
    	
        outputNode = nodeAll.cloneNode( true );
        // Iterates over nodeAll's own nodes while lookups and removals target the clone, so
        // removing from the clone does not shift this list.
        NodeList childNodes = getNodeObjListFromXPath( nodeAll, nodeName );

        for( int i = 0; i < childNodes.getLength(); i++ )
        {
        	try {
                currentNode = childNodes.item( i );
                String objectId     = currentNode.getAttributes().getNamedItem( attributeName ).getNodeValue();
                foundNode1 			= getNodeFromXPath( node1, nodeName +"[@"+ attributeName +"="+ xpathLiteral(objectId) +"]" );
            	foundNode2 			= getNodeFromXPath( node2, nodeName +"[@"+ attributeName +"="+ xpathLiteral(objectId) +"]" );
            	foundNodeOutput		= getNodeFromXPath( outputNode, nodeName +"[@"+ attributeName +"="+ xpathLiteral(objectId) +"]" );
                    // The output keeps values found in both node1 and node2, or in neither, and
                    // drops values found in exactly one. Example: all {1,2,3}, node1 {1,2}, node2
                    // {1}: 1 is kept, 2 is dropped and 3 is kept, so the output is {1,3}, node1
                    // becomes {2} and node2 becomes empty.
                    if( foundNode1 != null && foundNode2 != null )
                    {
        		        // node1 and node2 are changed in place: each common value is removed from
        		        // both, so callers keep their originals only by passing copies.
        		        node1.removeChild( foundNode1 );
        		        node2.removeChild( foundNode2 );
                    }
                    else if( foundNode1 != null || foundNode2 != null )
        		        outputNode.removeChild( foundNodeOutput );
            } catch (DOMException | NullPointerException e) {
                System.err.println("error");
            }

        }
    	return outputNode;
    }
    

	/**
	 * An XPath string literal for the value: in apostrophes, or in quotes when it holds an apostrophe.
	 */
	private static String xpathLiteral( String value ) {
		// For example 7 becomes '7' and O'Brien becomes "O'Brien"; the result is placed directly
		// into the predicates the flat-node helpers build.
		return value.contains("'") ? "\"" + value + "\"" : "'" + value + "'";
	}

	public static void addAttributes( Node node, Vector<String> attributeNames, Hashtable<String, String> attributeNamesAndValues ) 
	{
		Iterator<String> it 	= attributeNames.iterator();
		Attr		 attribute;
		String		 attributeValue;

		while( it.hasNext() ) 
        {
			attribute = null;

			// Presence is checked and the attribute created under the encoded name, but the value
			// is looked up by the raw name, so the map keys must be the unencoded names.
			String attr = it.next();
			// only attributes that are not already present are added
			if( node.getAttributes().getNamedItem( CTextUtils.encodeAttributeName( attr ) ) == null ) 
			{
				attribute = node.getOwnerDocument().createAttribute( CTextUtils.encodeAttributeName(attr) );
        	}
			
			// A name missing from the map gets "-": names [a, b] with map {a=1} on an element
			// holding neither yield a="1" and b="-", while an attribute already on the node keeps
			// its value.
			attributeValue = "-";
			
			if( attributeNamesAndValues.containsKey(attr) )
				attributeValue = attributeNamesAndValues.get( attr );

			if( attribute != null ) 
			{
				attribute.setValue( attributeValue );							
				
				NamedNodeMap attributes = node.getAttributes();
				// The attribute was created by the node's own document, so setNamedItem accepts
				// it.
				attributes.setNamedItem(attribute);				
			}
        }
	 }
	

    //////////////////////////////////////////////////////////////////////////////

 	private static class CErrorHandler implements ErrorHandler 
    {
        /** Error handler output goes here */
        private final PrintWriter out;

        /**
         * Receives the autoflushing UTF-8 stderr writer from the static block.
         */
        CErrorHandler( PrintWriter out ) { this.out = out; }
    
        // The following methods are standard SAX ErrorHandler methods.
        @Override
        public void warning( SAXParseException spe ) throws SAXException 
        {
            String systemId = spe.getSystemId();
            out.println( "Warning: Error at line "+ spe.getLineNumber() +
                    (systemId == null ? "" : " (system id = "+ systemId +")") +" : "+ spe.getMessage());
        }
          
        @Override
        public void error( SAXParseException spe ) throws SAXException 
        {
            String systemId = spe.getSystemId();
            String message = "Error: Error at line "+ spe.getLineNumber() +
                    (systemId == null ? "" : " (system id = "+ systemId +")") +" : "+ spe.getMessage();
            
            // Throwing turns even a recoverable error into a failed parse, so createXMLDoc returns
            // null; the message travels in the exception and is not printed here.
            throw new SAXException( message );
        }

        @Override
        public void fatalError( SAXParseException spe ) throws SAXException 
        {
            String systemId = spe.getSystemId();
            String message 	= "Fatal Error: Error at line "+ spe.getLineNumber() +
                    (systemId == null ? "" : " (system id = "+ systemId +")" ) +" : "+ spe.getMessage();
            
            // A fatal error such as malformed markup ends the parse the same way, and the line
            // number in the message locates the fault in the input.
            throw new SAXException( message );
        }
    }
}
