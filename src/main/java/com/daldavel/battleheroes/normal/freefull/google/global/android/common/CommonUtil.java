/*
 * Grab-bag of game helpers: little-endian packing and unpacking of booleans, ints, longs, floats
 * and fixed-length strings in byte arrays, bit get and set in byte and int arrays, a reversible
 * int/float scrambler made of a byte-order shuffle plus a per-byte bit permutation, simple
 * geometry and hit tests, array fill, money formatting, level-up experience and a bounded random
 * number. Writers return the position just past what they wrote, so calls can be chained along one
 * buffer, and each reader expects its writer's byte order. SetArrayBit works through the bytedat
 * and checkbyte fields, so one instance must not run it from two threads at once.
 */
package com.daldavel.battleheroes.normal.freefull.google.global.android.common;

import android.graphics.Rect;

import java.util.Random;

public class CommonUtil {

    /**
     * Scratch buffers for SetArrayBit: bytedat holds the four little-endian bytes of the int being
     * changed, and checkbyte holds one bit per slot of the byte being edited.
     */
    byte[] bytedat = new byte[4];
    byte[] checkbyte = new byte[8];
    
    Random random = new Random();
    /**
     * Per-type multipliers for GetLevelUpExp, indexed by herotype reduced to 0..7.
     */
    public int[] HERO_EXP = {5,6,7,8,9,10,11,12};
    
    public CommonUtil()
    {
        
    }
    /**
     * Writes 1 for true and 0 for false, then returns pos+1; getBoolean reads any non-zero byte as
     * true.
     */
    public int Bool_Byte(byte[] buf, boolean b, int pos) {
        if(!b)buf[pos] = 0;
        else buf[pos] = 1;
        return pos + 1;
    }
    /**
     * Returns the smallest power of two not below count by finding the highest set bit from bit 15
     * down. For count 5 it finds bit 2, and since 4 < 5 it doubles to 8; for count 8 it finds bit
     * 3 and keeps 8. Only bits 0..15 are examined, so this holds for counts 1..65535, and count 0
     * gives 0.
     */
    public int Get2MultiPller(int count)
    {
        int mp = 0;
        for(int i=15;i>=0;i--)
        {
            if((count >> i & 1) == 1)
            {
                int mu = 1<<i;
                if(mu < count)mu = mu<<1;
                mp = mu;
                break;
            }
        }
        return mp;
    }
    /**
     * Degrees from the first point toward the second, in atan2's range of -180..180: (0,0) to
     * (0,10) gives 90, and (0,0) to (-1,0) gives 180.
     */
    float GetAngleFloat(float pos1x, float pos1y, float pos2x, float pos2y)
    {
        float Dx = pos2x - pos1x;
        float Dy = pos2y - pos1y;
        float angle = 0.0f;
        
        angle = (float)((Math.atan2(Dy, Dx)*180)/Math.PI);
        
        return angle;
    }
    /**
     * Bits are numbered from the least significant bit of b[0], so bitpos 11 tests bit 3 of b[1].
     * Sign extension from shifting a negative byte does not matter, because only the lowest bit is
     * kept.
     */
    public boolean GetArrayBit(byte[] b, int bitpos)
    { 
        int bytepos = bitpos/8;
        int bitbitpos = bitpos%8;
        
        if(( (b[bytepos]>>bitbitpos) &(byte)0x01)==(byte)0x01) 
        {
            return true;
        }
        return false;
    }
    
    /**
     * Same numbering over 32-bit ints, shifted by arraypos whole ints: bitpos 37 with arraypos 2
     * tests bit 5 of b[3]. SetArrayBit writes with this layout.
     */
    public boolean GetArrayBit(int[] b, int bitpos, int arraypos)
    { 
        int bytepos = bitpos/32 + arraypos;
        int bitbitpos = bitpos%32;
        
        if(( (b[bytepos]>>bitbitpos) & 1)==1) 
        {
            return true;
        }
        return false;
    }
    
    /**
     * Undoes GetEncode(float). It takes the raw bits, reorders the four bytes, passes each through
     * GetDecodeData and rebuilds the float low byte first with getFloat. Raw bits are used so an
     * encoded pattern that looks like a NaN keeps its exact bits.
     */
    public float GetDecode(float odata, float max)
    {
        byte value = (byte)0xFF;
        byte[] buf = new byte[8];
    
        int ft = Float.floatToRawIntBits(odata);
    
        // buf[0..3] take bits 16-23, 0-7, 24-31 and 8-15. Since buf[4] becomes the low byte, the
        // output bytes from low to high come from input bytes 2, 0, 3 and 1.
        buf[0] = (byte)(ft >> 0x10 & value);
        buf[1] = (byte)(ft & value);
        buf[2] = (byte)(ft >> 0x18 & value);
        buf[3] = (byte)(ft >> 0x8 & value);
    
        buf[4] =  GetDecodeData(buf[0]);
        buf[5] =  GetDecodeData(buf[1]);
        buf[6] =  GetDecodeData(buf[2]);
        buf[7] =  GetDecodeData(buf[3]);
        float Value = getFloat(buf,4);
    
        // The decoded value is clamped down to max whenever it exceeds max.
        if(max < Value)
        {
            Value = max;
        }
    
        return Value;
    }
    /**
     * Integer form with no clamp. For any int x, GetDecode(GetEncode(x)) returns x, because the
     * two byte shuffles and the two bit permutations cancel.
     */
    public int GetDecode(int idata)
    {
        byte value = (byte)0xFF;
        byte[] buf = new byte[8];
        
      
        buf[0] = (byte)(idata >> 0x10 & value);
        buf[1] = (byte)(idata & value);
        buf[2] = (byte)(idata >> 0x18 & value);			
        buf[3] = (byte)(idata >> 0x8 & value);
        
        buf[4] =  GetDecodeData(buf[0]);
        buf[5] =  GetDecodeData(buf[1]);
        buf[6] =  GetDecodeData(buf[2]);
        buf[7] =  GetDecodeData(buf[3]);
        
        int Value = getInt(buf,4);
            
   
        return Value;
    }
    /**
     * Output bits 0..7 take input bits 6, 3, 5, 1, 4, 0, 7, 2, which inverts GetEncodeData. For
     * example, 0x40 has only bit 6 set, which lands in bit 0 and gives 0x01.
     */
    public byte GetDecodeData(byte uData)
    {
        byte[] bVal = new byte[8];
        bVal[0] = (byte)(uData >> 6 & 0x1);
        bVal[1] = (byte)(uData >> 3 & 0x1);
        bVal[2] = (byte)(uData >> 5 & 0x1);
        bVal[3] = (byte)(uData >> 1 & 0x1);
        bVal[4] = (byte)(uData >> 4 & 0x1);
        bVal[5] = (byte)(uData & 0x1);
        bVal[6] = (byte)(uData >> 7 & 0x1);
        bVal[7] = (byte)(uData >> 2 & 0x1);

        byte byteResult =(byte)( (bVal[7] & 0x1) << 7 |(bVal[6] & 0x1) << 6 |
                (bVal[5] & 0x1) << 5 |(bVal[4] & 0x1) << 4 |
                (bVal[3] & 0x1) << 3 |(bVal[2] & 0x1) << 2 |
                (bVal[1] & 0x1) <<1  |(bVal[0] & 0x1));

        return byteResult;
    }
    /**
     * Takes the float's bits, with NaNs collapsed to one pattern by floatToIntBits. It reorders
     * them so the output bytes from low to high come from input bytes 1, 3, 0 and 2, permutes each
     * byte with GetEncodeData and rebuilds a float.
     */
    public float GetEncode(float odata)
    {
        byte value = (byte)0xFF;
        int idata = 0x0;
        byte[] buf = new byte[8];
        
      
        idata = Float.floatToIntBits(odata);
        buf[0] = (byte)(idata >> 8 & value);
        buf[1] = (byte)(idata >> 0x18 & value);
        buf[2] = (byte)(idata & value);			
        buf[3] = (byte)(idata >> 0x10 & value);
        
        buf[4] =  GetEncodeData(buf[0]);
        buf[5] =  GetEncodeData(buf[1]);
        buf[6] =  GetEncodeData(buf[2]);
        buf[7] =  GetEncodeData(buf[3]);
        
        float Value = getFloat(buf,4);
            
   
        return Value;
    }
    /**
     * Same scramble on an int; GetDecode(int) restores the value.
     */
    public int GetEncode(int idata)
    {
        byte value = (byte)0xFF;
        byte[] buf = new byte[8];
        
      
        buf[0] = (byte)(idata >> 8 & value);
        buf[1] = (byte)(idata >> 0x18 & value);
        buf[2] = (byte)(idata & value);			
        buf[3] = (byte)(idata >> 0x10 & value);
        
        buf[4] =  GetEncodeData(buf[0]);
        buf[5] =  GetEncodeData(buf[1]);
        buf[6] =  GetEncodeData(buf[2]);
        buf[7] =  GetEncodeData(buf[3]);
        
        int Value = getInt(buf,4);
            
   
        return Value;
    }
    
    /**
     * Output bits 0..7 take input bits 5, 3, 7, 1, 4, 2, 0, 6, so 0x01 becomes 0x40.
     */
    public byte GetEncodeData(byte uData)
    {
        byte[] bVal = new byte[8];
        bVal[0] = (byte)(uData >> 5 & 0x1);
        bVal[1] = (byte)(uData >> 3 & 0x1);
        bVal[2] = (byte)(uData >> 7 & 0x1);
        bVal[3] = (byte)(uData >> 1 & 0x1);
        bVal[4] = (byte)(uData >> 4 & 0x1);
        bVal[5] = (byte)(uData >> 2 & 0x1);
        bVal[6] = (byte)(uData & 0x1);
        bVal[7] = (byte)(uData >>6 & 0x1);
        

        byte byteResult =(byte)( (bVal[7] & 0x1) << 7 |(bVal[6] & 0x1) << 6 |
                (bVal[5] & 0x1) << 5 |(bVal[4] & 0x1) << 4 |
                (bVal[3] & 0x1) << 3 |(bVal[2] & 0x1) << 2 |
                (bVal[1] & 0x1) <<1  |(bVal[0] & 0x1));

        return byteResult;
    }
    
    /**
     * Straight-line distance: (0,0) and (3,4) give 5.
     */
    float GetLengthFloat(float pos1x, float pos1y, float pos2x, float pos2y)
    {
        float Dx = Math.abs(pos1x - pos2x);
        float Dy = Math.abs(pos1y - pos2y);
        float size = 0.0f;

        size = (float)Math.sqrt( (Dx*Dx) + (Dy*Dy));
        
        return size;
    }
    /**
     * Experience needed grows with the square of herolevel: level*level*HERO_EXP[k] + 20 + 5k,
     * where k is herotype, herotype-20 or herotype-40 in 0..7. Level 3 with type 22 gives 9*7+30 =
     * 93. Any other herotype falls through the switch and returns 0.
     */
    public int GetLevelUpExp(int herolevel, int herotype)
    {
        int pos = herolevel;
        int exp = 0;
        
        switch(herotype)
        {
        case 0:
        case 20:
        case 40:
            exp = pos*pos*HERO_EXP[0]+20;
            break;
        case 1:
        case 21:
        case 41:
            exp = pos*pos*HERO_EXP[1]+25;
            break;
        case 2:
        case 22:
        case 42:
            exp = pos*pos*HERO_EXP[2]+30;
            break;
        case 3:
        case 23:
        case 43:
            exp = pos*pos*HERO_EXP[3]+35;
            break;
        case 4:
        case 24:
        case 44:
            exp = pos*pos*HERO_EXP[4]+40;
            break;
        case 5:
        case 25:
        case 45:
            exp = pos*pos*HERO_EXP[5]+45;
            break;
        case 6:
        case 26:
        case 46:
            exp = pos*pos*HERO_EXP[6]+50;
            break;
        case 7:
        case 27:
        case 47:
            exp = pos*pos*HERO_EXP[7]+55;
            break;
        
        }
        return exp;
    }
    /**
     * Edges count as inside, so a point exactly on x+w or y+h returns true. A negative w or h
     * leaves no point inside.
     */
    public boolean InRect(float x, float y, float w, float h, float xpos, float ypos)
    {
        if(xpos < x)return false;
        if(xpos > x+w)return false;
        if(ypos < y)return false;
        if(ypos > y+h) return false;
        
        return true;
    }
    
    /**
     * Compares against the Rect edges directly, so right and bottom are inclusive as well.
     */
    public boolean InRect(Rect r, float xpos, float ypos)
    {
        if(xpos < r.left)return false;
        if(xpos > r.right)return false;
        if(ypos < r.top)return false;
        if(ypos > r.bottom) return false;
        
        return true;
    }
    
    /**
     * Button stores a size rather than far edges, so the far edges are b.x+b.w and b.y+b.h, both
     * inclusive.
     */
    public boolean InRect(Button b, int xpos, int ypos)
    {
        if(xpos < b.x)return false;
        if(xpos > b.x+b.w)return false;
        if(ypos < b.y)return false;
        if(ypos > b.y+b.h) return false;
        
        return true;
    }
    
    /**
     * Turns a position and size into edges: x=10 and w=30 give left 10 and right 40.
     */
    public void InsertRect(Rect r, int x, int y, int w, int h)
    {
        r.left = x;
        r.top = y;
        r.right = x+w;
        r.bottom = y+h;
    }
    
    public void InsertRect(Button b, int x, int y, int w, int h)
    {
        b.x = x;
        b.y = y;
        b.w = w;
        b.h = h;
    }
    
    /**
     * Low byte goes to buf[pos], and the method returns pos+4; getInt reads the value back.
     */
    public int Int_Byte(byte[] buf, int data, int pos) {
        buf[pos+3] = (byte)(data>>24 & 0xFF);
        buf[pos+2] = (byte)(data>>16 & 0xFF);
        buf[pos+1] = (byte)(data>>8 & 0xFF);
        buf[pos] = (byte)(data & 0xFF);
        return pos + 4;
    }
    /**
     * Eight bytes, low byte first; returns pos+8 for the next field.
     */
    public int Long_Byte(byte[] buf, long data, int pos) {
        buf[pos+7] = (byte)(data>>56 & 0xFF);
        buf[pos+6] = (byte)(data>>48 & 0xFF);
        buf[pos+5] = (byte)(data>>40 & 0xFF);
        buf[pos+4] = (byte)(data>>32 & 0xFF);
        buf[pos+3] = (byte)(data>>24 & 0xFF);
        buf[pos+2] = (byte)(data>>16 & 0xFF);
        buf[pos+1] = (byte)(data>>8 & 0xFF);
        buf[pos] = (byte)(data & 0xFF);
        return pos + 8;
    }
    
    public void SetArray(byte[] b, byte data)
    {
        for(int i=0;i<b.length;i++)b[i] = data;
    }
    
    public void SetArray(float[] b, float data)
    {
        for(int i=0;i<b.length;i++)b[i] = data;
    }
    
    public void SetArray(int[] b, int data)
    {
        for(int i=0;i<b.length;i++)b[i] = data;
    }
    
    public void SetArray(boolean[] b, boolean data)
    {
        for(int i=0;i<b.length;i++)b[i] = data;
    }
    
    /**
     * Each row is walked with the length of row 0, so every row must be at least that long.
     */
    public void SetArray(float[][] b, float data)
    {
        for(int i=0;i<b.length;i++)
        {
            for(int j=0;j<b[0].length;j++)
            {
                b[i][j] = data;
            }
        }
    }
    
    public void SetArray(int[][] b, int data)
    {
        for(int i=0;i<b.length;i++)
        {
            for(int j=0;j<b[0].length;j++)
            {
                b[i][j] = data;
            }
        }
    }
    
    public void SetArray(byte[][][] b, byte data)
    {
        for(int i=0;i<b.length;i++)
        {
            for(int j=0;j<b[0].length;j++)
            {
                for(int k=0;k<b[0][0].length;k++)
                {
                    b[i][j][k] = data;    
                }
            }
        }
    }
    
    /**
     * Splits the target int into little-endian bytes in bytedat and spreads the addressed byte
     * into checkbyte. It then overwrites one slot and packs everything back. Only the lowest bit
     * of data is kept, so 1 sets the bit and 0 clears it. For example, bitpos 13 with arraypos 0
     * edits byte 1, bit 5 of b[0], which is bit 13 of that int.
     */
    public void SetArrayBit(int[] b, int bitpos, int arraypos, int data)
    { 
        int bytepos = bitpos/32 + arraypos;
        int bitbitpos = bitpos%32;
        
        int bytebytepos = bitbitpos/8;
        int bitbitbitpos = bitbitpos%8;
        
        
        Int_Byte(bytedat, b[bytepos], 0);
        for(int i=0;i<8;i++)checkbyte[i] = (byte) ((bytedat[bytebytepos]>>i)&0x01);
        
        checkbyte[bitbitbitpos] = (byte) data;
    
        bytedat[bytebytepos] = (byte) ((checkbyte[7] & 0x1) << 7 |
                (checkbyte[6] & 0x1) << 6 | (checkbyte[5] & 0x1) << 5 |
                (checkbyte[4] & 0x1) << 4 | (checkbyte[3] & 0x1) << 3 |
                (checkbyte[2] & 0x1) << 2 | (checkbyte[1] & 0x1) << 1 |
                (checkbyte[0] & 0x1));
    
        b[bytepos] = getInt(bytedat, 0);
    }
    /**
     * A comma goes in before each digit where the count of digits left to copy is a multiple of
     * three, so 1234567 becomes 1,234,567. Values below 1000 come back unchanged.
     */
    public String SetMoneyNumber(int money)
    {
        String number ="";
        if(money < 1000)
        {
            number = ""+money;
            return number;
        }
        
        String string = ""+money;
        for(int i=0;i<string.length();i++)
        {
            if(i>0)
            {
                if((string.length()-i)%3==0)
                {
                    number = number + ",";
                }    
            }
            number = number + string.substring(i,i+1);
        }
        return number;
    }
    /**
     * Writes a field exactly len bytes long from the string's default-charset bytes, cut at len
     * and padded with byte 42, which getStr treats as the end. If converting the string throws,
     * for example on null, the whole field becomes padding. Either way it returns pos+len.
     */
    public int Str2Byte(byte[] b, String _s, int pos, int len) {
        try
        {
            byte[] s = _s.getBytes();
            int strlen = s.length;
            for(int i=0;i<len;i++)
            {
                if(i<strlen)b[pos+i] = s[i];
                else b[pos+i] = 42;
            }
        }
        catch(Exception e)
        {
          for(int i=0;i<len;i++)b[pos+i] = 42;
        }
        return pos + len;
    }
    public boolean getBoolean(byte[] b, int pos)
    {
        if(b[pos] != 0)
        {
            return true;
        }
        return false;
    }
    /**
     * Four bytes, low byte first, read as raw float bits; this matches the layout Int_Byte writes.
     */
    public float getFloat(byte[] b, int pos) {
        return  Float.intBitsToFloat(
                (int)(
                ((b[pos+3]&0xFF)<<24) 
                | ((b[pos+2]&0xFF)<<16) 
              |((b[pos+1]&0xFF)<<8) 
              | (b[pos]&0xFF)));
    }
    /**
     * Each byte is masked with 0xFF before shifting, so a negative byte does not spread sign bits
     * into the higher bytes.
     */
    public int getInt(byte[] b,int pos) {
        return (int)( 
                ((b[pos+3]&0xFF)<<24) 
                 | ((b[pos+2]&0xFF)<<16) 
                 |((b[pos+1]&0xFF)<<8) 
                 | (b[pos]&0xFF));
    }
    /**
     * Reads back the eight bytes that Long_Byte writes, low byte first.
     */
    public long getLong(byte[] b, int pos) {
        return (long)( 
                ((long)(b[pos+7]&0xFF)<<56) 
                 | ((long)(b[pos+6]&0xFF)<<48) 
                 |((long)(b[pos+5]&0xFF)<<40) 
                 | ((long)(b[pos+4]&0xFF)<<32)
                 | ((long)(b[pos+3]&0xFF)<<24) 
                 | ((b[pos+2]&0xFF)<<16) 
                 |((b[pos+1]&0xFF)<<8) 
                 | (b[pos]&0xFF));
    }
    /**
     * Decodes the bytes before the first 42 padding byte using the default charset; with no
     * padding, all len bytes are used.
     */
    public String getStr(byte[] b, int pos, int len) {
        int laststatus = 0;
        for(int i=0;i<len;i++)
        {
            if(b[pos+i] == 42)
            {
                laststatus = i;
                break;
            }
        }
        String s = null;
        try
        {
            if(laststatus>0)s = new String(b,pos,laststatus);
            else s = new String(b,pos,len);
        }
        catch(Exception e)
        {
            return s;
        }
        return s;
    }
    /**
     * Returns a uniform value in 0..ran-1; a zero or negative bound returns 0 instead of reaching
     * nextInt.
     */
    public int rand(int ran)
    {
        if(ran<=0)return 0;
        return random.nextInt(ran);
    }
}
