/*
 * Renders stored test procedures as tables in a square-bracket markup. The two XML methods share
 * getTestcaseProcedureXmlToStepsNodeList, which parses the outer document, re-parses the root's
 * text as a second XML document and collects its step objects. The grid form pairs each step with
 * every check below it. The tree form adds a parameters column and hands a step's checks node to
 * recursivelyCheck, which walks nested and/or/not operators. testGherkinJsonToHtml works from JSON
 * instead: it looks up each statement's text in a caller-supplied table and places it in the Steps
 * or Checks column by statement type.
 */
package com.zenrano.xcommon.utils;

import com.zenrano.xcommon.CXmlDocumentFactory;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CTestcaseProcedureUtils {

	/**
	 * The procedure is nested twice. The outer XML is parsed, its root's string value is itself
	 * parsed as XML, and steps are selected from that inner root, so the outer root must carry the
	 * inner document as its text.
	 */
	public static NodeList getTestcaseProcedureXmlToStepsNodeList(String xmlContent){
        // Create the xml Document
        Document        xmlDocument;
        xmlDocument = CXmlDocumentFactory.createXMLDoc(xmlContent);

        // The first child is taken as the root, so a comment or processing instruction placed
        // before the root element would be picked instead.
        Node rootXmlNode = xmlDocument.getFirstChild();
        String xmlStepsContent = CXmlDocumentFactory.getNodeStringValueFromXPath(rootXmlNode, ".");
        
        Document xmlStepsDocument = CXmlDocumentFactory.createXMLDoc(xmlStepsContent);
        
        Node rootXmlStepsNode = xmlStepsDocument.getFirstChild();
        
        // The union matches step objects that are direct children of the root, plus steps at any
        // depth under a direct rt child; steps nested anywhere else are not matched.
        NodeList stepNodeList = CXmlDocumentFactory.getNodeObjListFromXPath(rootXmlStepsNode, "object[@type='step'] | object[@type='rt']//object[@type='step']");
        
        return stepNodeList;
    }
	
    public static String testcaseGridProcedureXmlToHtml(String xmlContent){
        NodeList stepNodeList = getTestcaseProcedureXmlToStepsNodeList(xmlContent);
        
        // Navigate the list 
        String stepDescription;
        String checkDescription;
        StringBuffer output = new StringBuffer();
        output.append("[table]");
        output.append("[tr][th]Steps[/th][th]Checks[/th][/tr]");
        for (int j = 0;j<stepNodeList.getLength();j++){
            output.append("[tr]");
            Node stepNode = stepNodeList.item(j);
            
            // Create the table row		    	
            output.append("[td]");
            
            stepDescription = CTextUtils.unescapeAttributeString(CXmlDocumentFactory.getNodeStringValueFromXPath(stepNode, "@description"));
            output.append(stepDescription+"[/td]");
            
            // The leading .// searches every descendant of the step, so checks inside operator
            // groups are flattened into one list without operator labels.
            NodeList expectedResultNodeList = CXmlDocumentFactory.getNodeObjListFromXPath(stepNode, ".//object[@type='check']");
            
            if (expectedResultNodeList.getLength() > 0){
            	// This step contains a expected result
                StringBuffer checksStringBuffer = new StringBuffer();
                for (int indexExpectedResult=0;indexExpectedResult<expectedResultNodeList.getLength();indexExpectedResult++){
                    Node expectedResultNode = expectedResultNodeList.item(indexExpectedResult);
                    checkDescription = CTextUtils.unescapeAttributeString(CXmlDocumentFactory.getNodeStringValueFromXPath(expectedResultNode, "@description"));
                    checksStringBuffer.append(checkDescription);
                    // The newline goes only between entries: three checks a, b, c give "a\nb\nc"
                    // with no trailing newline.
                    if (indexExpectedResult < expectedResultNodeList.getLength()-1){
                        checksStringBuffer.append("\n");
                    }
                }
                output.append("[td]"+checksStringBuffer.toString() +"[/td]");
            }else{
                // The empty cell keeps every row at two cells when a step has no checks.
                output.append("[td][/td]");
            }
            output.append("[/tr]");
        }
        output.append("[/table]");
        return(output.toString());
    }

    /**
     * Uses the same step selection as the grid form, but each row has three cells, and checks are
     * rendered as a tree with operator labels rather than as a flat list.
     */
    public static String testcaseTreeProcedureXmlToHtml(String xmlContent){
        NodeList stepNodeList = getTestcaseProcedureXmlToStepsNodeList(xmlContent);
        // Navigate the list 
        String stepDescription;
        StringBuffer output = new StringBuffer();
        output.append("[table]");
        output.append("[tr][th]Steps[/th][th]Parameters[/th][th]Checks[/th][/tr]");
        for (int j = 0;j<stepNodeList.getLength();j++){
            output.append("[tr]");
            Node stepNode;
            stepNode = stepNodeList.item(j);
            
            // Create the table row                    
            output.append("[td]");
            
            stepDescription = CTextUtils.unescapeAttributeString(CXmlDocumentFactory.getNodeStringValueFromXPath(stepNode, "@description"));
            output.append(stepDescription+"[/td]");
            
            output.append("[td]");
            
            String parameterDescription;
            // Lists only parameter objects directly inside a parameters child of the step; with
            // none, the cell stays empty and has no list tags.
            NodeList parameterNodeList = CXmlDocumentFactory.getNodeObjListFromXPath(stepNode, "object[@type='parameters']/object[@type='parameter']");
            if (parameterNodeList.getLength() >0){
                output.append("[ul]");
                for (int k=0;k<parameterNodeList.getLength();k++){
                    output.append("[li]");
                    Node parameterNode = parameterNodeList.item(k);
                    parameterDescription = CTextUtils.unescapeAttributeString(CXmlDocumentFactory.getNodeStringValueFromXPath(parameterNode, "@description"));
                    output.append(parameterDescription);
                    output.append("[/li]");
                }
                output.append("[/ul]");
            }
            output.append("[/td]");
    
            output.append("[td]");
            Node Checks_RootObjectRef;
            // Only the first checks child is used; without one the Checks cell is left empty.
            Checks_RootObjectRef = CXmlDocumentFactory.getNodeFromXPath(stepNode, "object[@type='checks']");
            // Passing true marks the top level, where operator groups are written without the
            // ul/li wrapping that deeper levels get.
            if (Checks_RootObjectRef != null) {
                //Recursive check logic
                recursivelyCheck(Checks_RootObjectRef,output,true);
            }
            
            output.append("[/td]");
    
            output.append("[/tr]");
        }
        output.append("[/table]");
        return output.toString();
    }
    
    /**
     * Statement text is not stored in the JSON. Each statement's type and id form a key, so type 3
     * with id "7" gives "3_7", which is looked up in statementDetailsHashtable. A missing key
     * yields null, which string concatenation writes as "null". Missing required keys (Features,
     * name, Scenarios, statements, id, type) make the org.json getters throw JSONException, which
     * this method does not catch.
     */
    public static String testGherkinJsonToHtml(String jsonGherkinTemplate,Hashtable<String,String> statementDetailsHashtable){
        final short STATEMENT_TYPE_GIVEN = 1; 
        final short STATEMENT_TYPE_WHEN = 2;
        final short STATEMENT_TYPE_THEN = 3;
        final short TYPE_STEP = 1; 
        final short TYPE_CHECK = 2;
        
        // Convert from JSON to Html
        JSONObject jsonGherkinObj=new JSONObject(jsonGherkinTemplate);
        
        // 01. Process "Features" section
        JSONArray featuresArr=jsonGherkinObj.getJSONArray("Features");
        StringBuffer output = new StringBuffer();        
        for (int i=0; i<featuresArr.length(); i++){
            JSONObject featureObj=featuresArr.getJSONObject(i); 
            
            // 01.01. Process "name" element for this feature
            output.append("[b]Feature: "+featureObj.getString("name")+"[/b]\n");
            
            // 01.02. Process "scenarios" entries 
            JSONArray scenariosArr = featureObj.getJSONArray("Scenarios");
            for (int j=0; j<scenariosArr.length(); j++){
                JSONObject scenarioObj = scenariosArr.getJSONObject(j);
                
                // 01.02.01. Process "name" element for this scenario
                output.append("[b]Scenario: "+scenarioObj.getString("name")+"[/b]");
                
                // NOTE: Statements HTML format has its own internal logic defined on this CTestcaseProcedureUtils class
                
                // Define the HTML output table               
                JSONArray statementsArr;
                JSONObject statementObj;
                String id;
                int type;
                String description;
                // Declared inside the scenario loop, so each scenario's table starts in the Steps
                // column.
                short currentType = TYPE_STEP; // Default type for this table
                output.append("[table]");
                output.append("[tr][th]Steps[/th][th]Checks[/th][/tr]");
                
                // 01.02.02. Process "statements" entries                                
                statementsArr = scenarioObj.getJSONArray("statements");

                for (int k=0; k<statementsArr.length(); k++){
                    statementObj = statementsArr.getJSONObject(k);
                
                    // 01.02.02.01. Process to retrieve "type_id" accessor of ths statement and retrieve the steps detail 
                    id = statementObj.getString("id");
                    type = statementObj.getInt("type");
                    description = statementDetailsHashtable.get(type+"_"+id); 

                    // Add html entry
                    output.append("[tr]");
                    
                    // Types 1 and 2 go to Steps and type 3 to Checks; any other type keeps the
                    // column of the previous statement, or Steps for the first one.
                    if ((type == STATEMENT_TYPE_GIVEN) || (type == STATEMENT_TYPE_WHEN)){
                        currentType = TYPE_STEP; // TYPE_STEP
                    }else if (type == STATEMENT_TYPE_THEN){
                        currentType = TYPE_CHECK; // TYPE_CHECK;
                    }
                    
                    if (currentType == TYPE_STEP){
                        output.append("[td]"+description+"[/td][td][/td]");
                    }else{
                        output.append("[td][/td][td]"+description+"[/td]");
                    }
                    output.append("[/tr]");
                }
                output.append("[/table]");
                
                // 01.02.03. Process "examples" entries                
                try{
                    // JSONObject.get throws JSONException when the key is absent, so a scenario
                    // without examples lands in the empty catch below. That catch also hides other
                    // JSON errors in this block, such as examples not being an array, and anything
                    // already appended stays in the output.
                    Object x = scenarioObj.get("examples");
                    if (x!=null){ // The "examples" entry exists 
                        JSONArray exampleArr = scenarioObj.getJSONArray("examples");
                        JSONObject exampleObj;
                        JSONArray rowsArr;
                        for (int k=0; k<exampleArr.length(); k++){
                            exampleObj = exampleArr.getJSONObject(k);
                            // Each example block is labelled with the scenario's name, not with a
                            // name taken from the example.
                            output.append("Example: "+scenarioObj.getString("name"));
                            // A missing rows entry falls back to an empty array, which yields an
                            // empty pre block.
                            rowsArr=exampleObj.optJSONArray("rows", new JSONArray());
                            output.append("[pre]");
                            for (int m=0; m<rowsArr.length(); m++){
                                output.append(rowsArr.optString(m)+"\n");
                            }
                            output.append("[/pre]\n");
                        }
                    }
                // The "examples" entry does not exist
                }catch(JSONException ex){
                }
            }
            output.append("\n");
        }

        return output.toString();
    }

    /**
     * Writes the checks and operators found directly under node, recursing into each operator
     * node. Every check needs a description attribute and every operator an operator attribute;
     * otherwise getNamedItem returns null and the call fails with NullPointerException. Example:
     * at top level, a node holding check A and an and operator with checks B and C yields
     * [ul][li]A[/li][/ul][b][AND][/b][ul][li]B[/li][li]C[/li][/ul].
     */
    public static void recursivelyCheck(Node node,StringBuffer output,boolean nodeFirstLevel){    
        String operatorTypeStr;
        String checkDescription;
        Node objectChildNode;
        NamedNodeMap attributeChildNodeMap;
        
        //Checks
        NodeList checkNodeList;
        // Only direct check children are taken here; deeper checks are reached through the
        // operator recursion.
        checkNodeList = CXmlDocumentFactory.getNodeObjListFromXPath(node, "object[@type='check']");
        if (checkNodeList.getLength() >0){
            output.append("[ul]");
            for (int i=0;i<checkNodeList.getLength();i++){
                objectChildNode = checkNodeList.item(i);
                attributeChildNodeMap = objectChildNode.getAttributes();
                checkDescription = CTextUtils.unescapeAttributeString(attributeChildNodeMap.getNamedItem("description").getNodeValue());
                output.append("[li]"+checkDescription+"[/li]");
            }
            output.append("[/ul]");
        }
        
        //Operators
        NodeList operatorNodeList;
        operatorNodeList = CXmlDocumentFactory.getNodeObjListFromXPath(node, "object[@type='operator']");
        if (operatorNodeList.getLength() >0){
            // Below the top level, the operator groups are wrapped in their own list with one item
            // per group; at the top level the labels follow the checks list directly.
            if (nodeFirstLevel == false){
                output.append("[ul]");
            }

            for (int i=0;i<operatorNodeList.getLength();i++){
                objectChildNode = operatorNodeList.item(i);
                attributeChildNodeMap = objectChildNode.getAttributes();
                operatorTypeStr = attributeChildNodeMap.getNamedItem("operator").getNodeValue();
                // Operator values other than and, or and not produce no output, and their children
                // are not visited.
                if (operatorTypeStr.equals("and")){
                    if (nodeFirstLevel == false){
                        output.append("[li]");
                    }
                    output.append("[b][AND][/b]");
                    // Passing false makes any operators under this one render as nested list
                    // items.
                    recursivelyCheck(objectChildNode,output,false); 
                    if (nodeFirstLevel == false){
                        output.append("[/li]");
                    }
                }else if (operatorTypeStr.equals("or")){
                    if (nodeFirstLevel == false){
                        output.append("[li]");
                    }
                    output.append("[b][OR][/b]");
                    recursivelyCheck(objectChildNode,output,false);
                    if (nodeFirstLevel == false){
                        output.append("[/li]");
                    }
                }else if (operatorTypeStr.equals("not")){
                    if (nodeFirstLevel == false){
                        output.append("[li]");
                    }
                    output.append("[b][NOT][/b]");
                    recursivelyCheck(objectChildNode,output,false);
                    if (nodeFirstLevel == false){
                        output.append("[/li]");
                    }
                }
            }
            if (nodeFirstLevel == false){
                output.append("[/ul]");
            }
        }
    }
    
}
