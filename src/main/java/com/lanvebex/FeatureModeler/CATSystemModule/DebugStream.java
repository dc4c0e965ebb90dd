/*
 * Writes debug traces as a PrintStream that routes its text through its own UTF-8 writer over the
 * given output. Each printed text gets an indentation prefix that grows with nested scopes.
 * printlnMethod and newScope print a line and an opening brace and deepen the indentation, while
 * endOfScope reduces it and prints the closing brace; the two must be called in pairs for output
 * to return to the left margin. The print and println overloads go through print(String), which
 * adds the prefix, and through private write helpers that catch and print any output failure.
 * displayFields and dump list an object's fields by reflection.
 */
package com.lanvebex.FeatureModeler.CATSystemModule;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.Field;

public class DebugStream extends PrintStream 
{
    /**
     * Current scope depth; generateIndentation rebuilds _Indentation from it after each change.
     */
    int _Decalage;
    /**
     * Prefix for printed text; null at depth zero.
     */
    String _Indentation;
    /**
     * Writer over the real output that receives all text from the overridden methods; it buffers
     * until flush or close.
     */
    OutputStreamWriter _Output;
    
    public DebugStream(OutputStream RealOutput)
    {
        super(RealOutput);

        try {
            // The writer wraps RealOutput, not this stream, so closing it cannot come back here.
            _Output = new OutputStreamWriter(RealOutput,"UTF8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        _Indentation = null;
        _Decalage = 0;
    }
    /**
     * Each write helper sends text to the writer and prints the stack trace of any failure instead
     * of throwing.
     */
    private void write(char buf[])
    {
        try {
            _Output.write(buf);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    private void write(char C)
    {
        try {
            _Output.write(C);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    private void write(String S)
    {
        try {
            _Output.write(S);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Recurses into the superclass first, so inherited fields come before the class's own; the
     * chain ends at Object, whose superclass is null. Each field prints as "name = value" on its
     * own line, static fields included, and values are shown through String.valueOf rather than
     * expanded.
     */
    public void displayFields(Class CurrentClass,Object Instance)
    {
        // Primitive and String classes are printed by value, not recursed into.
        if ((!CurrentClass.isPrimitive()) && (CurrentClass != String.class)) {
            Field[] Fields = CurrentClass.getDeclaredFields();
            Class SuperClass = CurrentClass.getSuperclass();
            if (SuperClass!=null) {
                displayFields(SuperClass,Instance);
            }
            for (int counter=0;counter<Fields.length;counter++) {
                // Only the name passes through print and so gets the indentation; the value goes
                // straight to the writer.
                print (Fields[counter].getName() + " = ");
                String S = null;
                if ((!Fields[counter].getType().isPrimitive()) && (Fields[counter].getType() != String.class)) {
                    try {
                        // Non-public fields are opened first; a null value prints null, and a field
                        // that cannot be opened leaves S null with the failure silently ignored.
                        Fields[counter].setAccessible(true);
                        S = String.valueOf(Fields[counter].get(Instance));
                    } catch (Exception ex) {
                    }
                }
                else {
                    try {
                        Fields[counter].setAccessible(true);
                        S = String.valueOf(Fields[counter].get(Instance));
                    } catch (Exception ex) {
                        // Unlike the other branch, a failed read of a primitive or String field is
                        // reported on standard error.
                        System.err.println(ex.toString() + ex.getMessage());
                    }
                }
                try {
                    // S is null when reading the field failed, and then prints null.
                    _Output.write(String.valueOf(S));
                    _Output.write('\n');
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    /**
     * Instance must not be null, since its class is read first.
     */
    public void dump(Object Instance)
    {
        Class CurrentClass = Instance.getClass();
        this.println("Displaying "+ CATClassServices.getClassName(Instance)+" fields ");
        displayFields(CurrentClass,Instance);
    }

    /**
     * Writes a blank line, then "caller::method" (with "null" for a null caller), then opens a
     * scope.
     */
    public final void printlnMethod(Object caller,String calledFunction)
    {
        write("\n");
        if (caller!=null) {
            this.println(caller+"::"+calledFunction);
        } else {
            this.println("null"+"::"+calledFunction);
        }
        newScope();
    }
    public final String getIndentation()
    {
        return _Indentation;
    }
    public final void newScope()
    {
        // The brace prints at the outer indentation before the depth rises, so the lines that
        // follow sit one level in.
        this.println("{");
        incrIndentation();
    }
    public final void endOfScope()
    {
        // Lowering the depth first makes the closing brace line up with its opening brace.
        decrIndentation();
        this.println("}");
    }
    public final void printlnComment(String comment)
    {
        this.println(comment);
    }
    /**
     * The prefix is added once before the whole text, so a text with inner newlines gets it only
     * on its first line.
     */
    public void println(String text)
    {
        this.print(text + '\n');
    }
    public void print(String text)
    {
        String Indentation = getIndentation();
        if (Indentation!=null) {
            this.write(Indentation+text);
        } else {
            this.write(text);
        }
    }
    public final void incrIndentation()
    {
        _Decalage = _Decalage + 1;
        generateIndentation();
    }
    public final void decrIndentation()
    {
        _Decalage = _Decalage - 1 ;
        generateIndentation();
    }

    
    /**
     * Depth 1 gives three spaces and each further level appends " : ", so depth 3 gives "    :  :
     * ". Depth zero gives null, so print adds nothing.
     */
    private final void generateIndentation()
    {
        if (_Decalage==0) {
            _Indentation = null;
        } else {
            _Indentation = "   ";
            for (int b=1;b<_Decalage;b++) {
                _Indentation = _Indentation + " : ";
            }
        }
    }
    public void print(boolean B)
    {
        // The empty print emits only the indentation before the value; booleans print as "True" or
        // "False", not PrintStream's lowercase forms.
        this.print("");
        this.write((B?"True":"False"));
    }
    public void print(char ch)
    {
        this.print("");
        this.write(ch);
    }
    public void print(char Buffer[])
    {
        this.print("");
        this.write(Buffer);
    }
    public void print(double D)
    {
        this.print("");
        this.write(Double.toString(D));
    }
    public void print(float F)
    {
        this.print("");
        this.write(Float.toString(F));
    }
    public void print(int i)
    {
        this.print("");
        this.write(Integer.toString(i));
    }
    public void print(long l)
    {
        this.print("");
        this.write(Long.toString(l));
    }
    public void print(Object OBJ)
    {
        this.print("");
        // A null argument prints null.
        this.write(String.valueOf(OBJ));
    }
    public void println(boolean B)
    {
        this.print(B);
        // The newline goes straight to the writer, so it carries no indentation.
        this.write("\n");
    }
    public void println(char C)
    {
        this.print(C);
        this.write("\n");
    }
    public void println(char BufC[])
    {
        this.print(BufC);
        this.write("\n");
    }
    public void println(double D)
    {
        this.print(D);
        this.write("\n");
    }
    public void println(float F)
    {
        this.print(F);
        this.write("\n");
    }
    public void println(int i)
    {
        this.print(i);
        this.write("\n");
    }
    public void println(long l)
    {
        this.print(l);
        this.write("\n");
    }
    public void println(Object OBJ)
    {
        this.print(OBJ);
        this.write("\n");
    }
    public void finalize()
    {
        // Closing on finalization also closes the underlying output beneath the writer.
        this.close();
    }
    
    public void close()
    {
        try {
            // Closes the UTF-8 writer, which flushes it and closes the output beneath it.
            _Output.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void flush()
    {
        try {
            // The writer holds the printed text until it is flushed to the output beneath.
            _Output.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
